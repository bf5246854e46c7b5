package util.collection

import androidx.collection.ArraySet

/**
 * Contains helper functions for working with Kotlin standard collection types.
 */
object CollectionUtils
{
    val EMPTY_ARRAY = arrayOf<Any?>()

    /**
     * Copies the elements into a new array. The iterator is followed to its end,
     * so the array grows or shrinks if it yields a different count than [size].
     */
    fun Collection<*>.toArray(): Array<Any?> {
        // Reading size once keeps the initial allocation stable even if the collection changes
        // during the copy.
        val size = size
        // Every empty result shares this one EMPTY_ARRAY instance.
        if (size == 0) return EMPTY_ARRAY
        val these = iterator()
        if (!these.hasNext()) return EMPTY_ARRAY
        var result = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            result[i++] = these.next()
            if (i >= result.size) {
                if (!these.hasNext()) return result
                // Grow by about half, capped just below Int.MAX_VALUE
                var newSize = (i * 3 + 1) ushr 1
                // Reached only when the grown size overflowed or did not increase, so it is pinned
                // at Int.MAX_VALUE - 2.
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else if (!these.hasNext()) {
                // The iterator yielded fewer than size elements, so the array is trimmed to the
                // count actually copied.
                return result.copyOf(i)
            }
        }
    }
    /**
     * Copies the elements into [array] if they fit, otherwise into a new array of the same
     * component type. When [array] itself is used, the slot after the last element is set to null.
     */
    fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
        val size = size
        if (size == 0) {
            // The first slot of a non-empty caller array is nulled to mark that no elements were
            // written.
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        val these = iterator()
        if (!these.hasNext()) {
            if (array.isNotEmpty()) array[0] = null
            return array
        }
        @Suppress("UNCHECKED_CAST")
        var result: Array<Any?> = if (size <= array.size) array
            else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = these.next()
            if (i >= result.size) {
                if (!these.hasNext()) return result
                // Grow by about half, capped just below Int.MAX_VALUE
                var newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else if (!these.hasNext()) {
                // When the elements fit in the caller's array, a null is written after the last
                // one instead of trimming.
                if (result === array) {
                    array[i] = null
                    return array
                }
                return result.copyOf(i)
            }
        }
    }
    /** Does check of key/value entry being both non-null. */
    fun checkEntry(key: Any?, value: Any?) 
    {
        // The key is checked first, so an entry with both null reports the key.
        if (key == null)
            throw NullPointerException("null key in entry: null=" + value)
        if (value == null)
            throw NullPointerException("null value in entry: " + key + "=null")
    }
    /** Creates a compact set up to a size threshold and a HashSet above it. */
    fun <E> createSet(size: Int, isIdentity: Boolean): MutableSet<E> 
    {
        return when {
            // Identity sets switch to HashSet above 128 elements with load factor 0.75; other sets
            // switch above 256 with load factor 1.0.
            size > (if (isIdentity) 128 else 256) ->
                        HashSet<E>(size, if (isIdentity) 0.75f else 1.0f)
            else ->
                ArraySet<E>(size)
        }
    }
}

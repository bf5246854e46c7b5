/*
 * Tests three parts of CollectionUtils: toArray on collections whose size disagrees with their
 * iterator, the messages of checkEntry's null checks, and the thresholds at which createSet picks
 * ArraySet or HashSet.
 */
package util.collection

import androidx.collection.ArraySet
import org.junit.Assert.*
import org.junit.Test

class CollectionUtilsTest {
    /**
     * Builds a collection that reports size n but iterates over items, so a toArray that trusted
     * the size would drop or pad elements.
     */
    private fun lying(n: Int, vararg items: Any?): Collection<Any?> = object : AbstractCollection<Any?>() {
        override val size = n
        override fun iterator() = items.iterator()
    }

    @Test
    fun toArrayFollowsTheIteratorWhateverTheSize() = CollectionUtils.run {
        assertArrayEquals(arrayOf(1, 2, 3), lying(2, 1, 2, 3).toArray())
        assertArrayEquals(arrayOf(1), lying(3, 1).toArray())
        assertSame(EMPTY_ARRAY, lying(1).toArray())
        val mine = arrayOf<Any?>(9, 9, 9, 9)
        assertSame(mine, lying(3, 1, 2).toArray(mine))
        // Two items fill the first two of the four slots. The slot after them is set to null, and
        // the last 9 is left as it was.
        assertArrayEquals(arrayOf(1, 2, null, 9), mine)
        @Suppress("UNCHECKED_CAST")
        val grown = lying(1, "a", "b").toArray(arrayOfNulls<String>(1) as Array<Any?>)
        assertArrayEquals(arrayOf("a", "b"), grown)
        // The grown array keeps the String component type of the array passed in.
        assertEquals(String::class.java, grown.javaClass.componentType)
    }

    @Test
    fun checkEntryNamesTheNullPart() = CollectionUtils.run {
        assertEquals("null key in entry: null=null", assertThrows(NullPointerException::class.java) { checkEntry(null, null) }.message)
        assertEquals("null value in entry: k=null", assertThrows(NullPointerException::class.java) { checkEntry("k", null) }.message)
        checkEntry("k", "v")
    }

    @Test
    fun createSetSwitchesToHashSetAboveItsThreshold() = CollectionUtils.run {
        // The limit is 256 when the flag is false and 128 when it is true; one above the limit
        // gives a HashSet.
        assertEquals(listOf(true, false, true, false), listOf(createSet<Any>(256, false), createSet<Any>(257, false),
            createSet<Any>(128, true), createSet<Any>(129, true)).map { it is ArraySet })
        assertTrue(createSet<Any>(129, true) is HashSet)
    }
}

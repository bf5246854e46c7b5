/*
 * Checks that ThrowableSuppressor attaches one exception to another as suppressed, and that
 * createStrategy gives a random source whose bounded draws stay in range.
 */
package app.suppress

import org.junit.Assert.*
import org.junit.Test

class ThrowableSuppressorTest {
    @Test
    fun addsSuppressedAndGivesARandom() {
        val a = Exception()
        val b = Exception()
        ThrowableSuppressor().addSuppressed(a, b)
        assertArrayEquals(arrayOf(b), a.suppressed)
        assertTrue(ThrowableSuppressor().createStrategy().nextInt(3) in 0..2)
    }
}

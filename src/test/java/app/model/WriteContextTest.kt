/*
 * Sets every field of a WriteContext and its frame to a non-default value, then checks that reset
 * returns each one to zero, false or null, with position as a Long.
 */
package app.model

import org.junit.Assert.*
import org.junit.Test

class WriteContextTest {
    @Test
    fun resetClearsTheState() {
        val w = WriteContext(object : WriteContext.Sink {})
        w.frame.run { count = 1; position = 2; started = true; complete = true; data = "" }
        w.count = 1; w.offset = 2; w.depth = 3; w.writer = WriteContext.Writer(); w.encoder = WriteContext.Encoder()
        w.reset()
        w.frame.run { assertEquals(listOf(0, 0L, false, false, null), listOf(count, position, started, complete, data)) }
        assertEquals(listOf(0, 0, 0, null, null), listOf(w.count, w.offset, w.depth, w.writer, w.encoder))
    }
}

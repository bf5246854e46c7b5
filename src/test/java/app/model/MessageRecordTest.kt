/*
 * Checks that MessageRecord has one initialized default instance, and that its builder is a
 * RecordBuilder pointing back to that same instance.
 */
package app.model

import org.junit.Assert.*
import org.junit.Test

class MessageRecordTest {
    @Test
    fun oneInitializedDefaultInstanceAndItsBuilder() {
        val d = MessageRecord.getDefaultInstance()
        assertSame(d, d.defaultInstanceForType)
        assertTrue(d.isInitialized)
        val b = d.newBuilderForType()
        assertTrue(b is RecordBuilder)
        assertSame(d, b.defaultInstanceForType)
    }
}

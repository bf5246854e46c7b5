/*
 * Checks that MeasurementFlags reports all three safelist flags as enabled.
 */
package app.measurement

import org.junit.Assert.assertEquals
import org.junit.Test

class MeasurementFlagsTest {
    @Test
    fun reportsTheThreeFlags() = MeasurementFlags().run {
        assertEquals(listOf(true, true, true), listOf(isEventSafelistEnabled, isStoreNullSafelistEnabled, isStoreSafelistEnabled))
    }
}

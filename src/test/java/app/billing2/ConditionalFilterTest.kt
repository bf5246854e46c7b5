/*
 * Checks that the battery-not-low filter flags only the work specs whose constraints require it,
 * tracks the specs passed to replace by id, and releases them once the system reports the battery
 * is okay. WorkManagerTaskExecutor(Runnable::run) runs its tasks inline, so no state change has to
 * be waited for.
 */
package app.billing2

import android.app.Application
import android.content.Intent
import android.os.Looper.getMainLooper
import androidx.work.Constraints
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConditionalFilterTest {
    @Test
    fun constrainsWorkThatNeedsTheBatteryNotLow() {
        val app = RuntimeEnvironment.getApplication()
        val filter = ConditionalFilter(app, WorkManagerTaskExecutor(Runnable::run))
        val needs = WorkSpec("a", "W").apply { constraints = Constraints.Builder().setRequiresBatteryNotLow(true).build() }
        assertEquals(listOf(true, false), listOf(needs, WorkSpec("b", "W")).map(filter::hasConstraint))
        filter.replace(listOf(needs, WorkSpec("b", "W")))
        assertTrue(filter.isWorkSpecConstrained("a"))
        assertFalse(filter.isWorkSpecConstrained("b"))
        // ACTION_BATTERY_OKAY is delivered on the main looper, so idling the looper is what lets
        // the filter see the change before the next check.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_OKAY))
        shadowOf(getMainLooper()).idle()
        assertFalse(filter.isWorkSpecConstrained("a"))
    }
}

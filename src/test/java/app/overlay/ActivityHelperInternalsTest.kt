/*
 * Tests three ActivityHelper helpers. cancelChild cancels the Job found in a coroutine context
 * with the given cause. addSuppressedIfDistinct never adds an exception to itself. charsEqual
 * folds case only when told to.
 */
package app.overlay

import android.app.Application
import app.overlay.ActivityHelper.addSuppressedIfDistinct
import app.overlay.ActivityHelper.cancelChild
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Robolectric: Kotlin's addSuppressed loads android.os.Build, which in a plain JVM fails and breaks later Robolectric tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityHelperInternalsTest {
    @Test
    fun cancelChildCancelsTheContextsJob() {
        val job = Job()
        var cause: Throwable? = null
        job.invokeOnCompletion { cause = it }
        // A context without a Job is left alone, and the call does not throw.
        EmptyCoroutineContext.cancelChild()
        (job + CoroutineName("c")).cancelChild(CancellationException("why"))
        assertTrue(job.isCancelled)
        assertEquals("why", cause?.message)
    }

    @Test
    fun addSuppressedIfDistinctSkipsItself() {
        val a = Exception()
        val b = Exception()
        a.addSuppressedIfDistinct(a)
        a.addSuppressedIfDistinct(b)
        assertArrayEquals(arrayOf(b), a.suppressed)
    }

    @Test
    fun charsEqualIgnoresCaseOnlyWhenAsked() = ActivityHelper.run {
        // The Kelvin sign matches k when case is ignored, because its lower-case form is k.
        assertEquals(listOf(true, true, false, false), listOf(charsEqual('\u212A', 'k', true), charsEqual('a', 'A', true),
            charsEqual('a', 'A', false), charsEqual('a', 'b', true)))
    }
}

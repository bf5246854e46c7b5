/*
 * Checks that UncaughtExceptionPreHandler, a CoroutineExceptionHandler element, forwards an
 * exception to the thread's pre-handler only on API 26 and 27. It uses reflection to set SDK_INT
 * and the cached lookup held in _preHandler.
 */
package app.runtime

import android.app.Application
import android.os.Build
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers.*

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UncaughtExceptionPreHandlerTest {
    @Test
    fun forwardsToThePreHandlerOnApi26And27Only() {
        val h = UncaughtExceptionPreHandler()
        val e = Exception()
        val seen = mutableListOf<Throwable>()
        fun handle(sdk: Int) = setStaticField(Build.VERSION::class.java, "SDK_INT", sdk).also { h.handleException(EmptyCoroutineContext, e) }
        assertSame(CoroutineExceptionHandler, h.key)
        handle(28)
        // After a call on API 28 the field holds the handler itself; a later call on API 26 leaves
        // it null.
        assertSame(h, getField(h, "_preHandler"))
        handle(26)
        assertNull(getField(h, "_preHandler"))
        val old = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, t -> seen += t }
        // The cached method is replaced with a getter that returns the default handler installed
        // above, so any forwarding can be observed.
        setField(h, "_preHandler", Thread::class.java.getMethod("getDefaultUncaughtExceptionHandler"))
        handle(27)
        handle(28)
        Thread.setDefaultUncaughtExceptionHandler(old)
        assertEquals(listOf(e), seen)
    }
}

/*
 * Runs both suspend wrappers through one scenario. A block that returns completes the outer
 * continuation at once. A block that suspends completes it only when the wrapper is resumed later.
 * Running the step again after that fails.
 */
package app.coroutine

import kotlin.coroutines.*
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineName
import org.junit.Assert.*
import org.junit.Test

class SuspendWrapperTest {
    private var got: Result<Any?>? = null
    private val done = Continuation<Any?>(EmptyCoroutineContext) { got = it }

    /**
     * make builds a wrapper around the given block, and step runs its body again so the
     * already-completed check can be reached directly.
     */
    private fun <W : Continuation<Any?>> runsOnce(make: (Function2<Any?, Any?, Any?>) -> W, step: W.(Any?) -> Any?) {
        make { r, _ -> "$r!" }.resume(Unit)
        assertEquals("hi!", got!!.getOrNull())
        val w = make { _, _ -> COROUTINE_SUSPENDED }
        w.resume(Unit)
        assertEquals("hi!", got!!.getOrNull())
        w.resume("later")
        assertEquals("later", got!!.getOrNull())
        assertEquals("This coroutine had already completed", assertThrows(IllegalStateException::class.java) { w.step(Unit) }.message)
    }

    @Test
    fun runsTheBlockOnce() = runsOnce({ SuspendWrapper(done, it, "hi") }, SuspendWrapper::invokeSuspend)

    @Test
    fun withContextRunsTheBlockOnceInItsContext() {
        val name = CoroutineName("c")
        runsOnce({ SuspendWithContextWrapper(done, name, it, "hi").also { w -> assertSame(name, w.context[CoroutineName]) } },
            SuspendWithContextWrapper::invokeSuspend)
    }
}

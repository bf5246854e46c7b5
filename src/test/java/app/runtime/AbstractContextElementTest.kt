/*
 * Checks that a minimal AbstractContextElement subclass can serve as runBlocking's context. Its
 * dispatch runs blocks inline, its scheduleResumeAfterDelay sleeps and then resumes, and the
 * block's result comes back.
 */
package app.runtime

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.*
import org.junit.Assert.assertEquals
import org.junit.Test

class AbstractContextElementTest {
    @Test
    fun subclassDispatchesAndDelays() {
        val inline = object : AbstractContextElement() {
            override val immediate get() = this
            override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
            override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
                Thread.sleep(timeMillis)
                continuation.resume(Unit)
            }
        }
        assertEquals(42, runBlocking(inline) { delay(10); 42 })
    }
}

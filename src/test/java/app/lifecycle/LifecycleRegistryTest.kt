/*
 * Checks that LifecycleRegistry replays its current state to each listener as it is added: stop
 * before any start, start while started, and destroy after destroy. It also checks that a removed
 * listener misses later events.
 */
package app.lifecycle

import com.bumptech.glide.manager.LifecycleListener
import org.junit.Assert.assertEquals
import org.junit.Test

class LifecycleRegistryTest {
    @Test
    fun replaysStateToNewListenersAndDispatches() {
        val log = mutableListOf<String>()
        val l = object : LifecycleListener {
            override fun onStart() { log += "start" }
            override fun onStop() { log += "stop" }
            override fun onDestroy() { log += "destroy" }
        }
        LifecycleRegistry().run { addListener(l); start(); stop(); removeListener(l); start(); addListener(l); destroy(); addListener(l) }
        assertEquals(listOf("stop", "start", "stop", "start", "destroy", "destroy"), log)
    }
}

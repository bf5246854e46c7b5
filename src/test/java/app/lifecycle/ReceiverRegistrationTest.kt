/*
 * Checks that several ReceiverRegistration instances on one context share a single connectivity
 * receiver and that each callback hears a change. The receiver is unregistered only when the last
 * registration stops.
 */
package app.lifecycle

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper.getMainLooper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiverRegistrationTest {
    @Test
    fun sharesOneReceiverUntilTheLastStops() {
        val app = RuntimeEnvironment.getApplication()
        val change = Intent(ConnectivityManager.CONNECTIVITY_ACTION)
        val seen = mutableListOf<Boolean>()
        val a = ReceiverRegistration(app) { seen += it }
        val b = ReceiverRegistration(app) { seen += !it }
        a.onStart(); b.onStart()
        assertEquals(1, shadowOf(app).getReceiversForIntent(change).size)
        // With no active network, both callbacks get the same value. Since b records its negation,
        // the set holds both false and true only if each callback was called.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.sendBroadcast(change)
        shadowOf(getMainLooper()).idle()
        assertEquals(setOf(false, true), seen.toSet())
        a.onStop()
        assertEquals(1, shadowOf(app).getReceiversForIntent(change).size)
        b.onStop()
        assertEquals(0, shadowOf(app).getReceiversForIntent(change).size)
    }
}

/*
 * Checks the app's crash recording and start-up wiring under Robolectric. The first test sends
 * PURCHASE_ERROR with an exception to the billing manager's purchase listener. It then expects
 * exactly one event file in the current session's folder under crashlytics/sessions, holding the
 * time, the exception's class and message, the calling thread's name and every stack frame. The
 * second test checks that running App.onCreate again keeps the same analytics instance and the
 * crash reporter registered with FirebaseApp.
 */
package dravalio.draw.tutorials.howtodraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import analytics.AnalyticsHolder;
import app.billing.BillingManager;
import app.crash.events.EventFileStore;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import helpers.CrashReporter;
import java.io.File;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class BillingErrorTest extends AppTestCase {
    @Test
    public void purchaseErrorIsRecordedInTheCurrentSession() throws Exception {
        launch(20);
        Exception error = new IllegalStateException("acknowledge failed");
        // This is in seconds, like the event's timestamp. Taking it before the call lets the later
        // check bracket the time of the write.
        long before = System.currentTimeMillis() / 1000;
        app().billingManager.purchaseListener.invoke(BillingManager.BillingEvent.PURCHASE_ERROR, error);
        File session = new File(app().getFilesDir(), "crashlytics/sessions/" + app().crashlytics.core.controller.sessionId);
        File[] files = null;
        // The file may appear after the call returns, so this polls up to 300 times at 10 ms until
        // the folder lists a file. If the folder never appears, files stays null.
        for (int i = 0; i < 300 && ((files = session.listFiles()) == null || files.length == 0); i++) Thread.sleep(10);
        assertEquals(1, files.length);
        JSONObject event = new JSONObject(EventFileStore.readFile(files[0]));
        long time = event.getLong("timestamp");
        assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
        // Type and reason are joined back into the form Throwable.toString gives: the class name,
        // a colon and the message.
        assertEquals(IllegalStateException.class.getName() + ": acknowledge failed", event.getString("exceptionType") + ": " + event.getString("exceptionReason"));
        JSONObject thread = event.getJSONObject("thread");
        assertEquals(Thread.currentThread().getName(), thread.getString("name"));
        JSONArray frames = thread.getJSONArray("frames");
        StackTraceElement[] trace = error.getStackTrace();
        assertEquals(trace.length, frames.length());
        // Only the top frame is compared field by field; the length check above covers the frame
        // count.
        assertEquals(trace[0].getClassName() + "." + trace[0].getMethodName() + ":" + trace[0].getLineNumber(),
                frames.getJSONObject(0).getString("class") + "." + frames.getJSONObject(0).getString("method") + ":" + frames.getJSONObject(0).getInt("line"));
    }

    @Test
    public void appStartSetsAnalyticsOnceAndTheRegisteredCrashReporter() {
        FirebaseAnalytics analytics = AnalyticsHolder.instance;
        assertNotNull(analytics);
        CrashReporter reporter = FirebaseApp.getInstance().get(CrashReporter.class);
        assertSame(reporter, app().crashlytics);
        // A second onCreate must reuse the existing analytics and reporter instances rather than
        // replace them.
        app().onCreate();
        assertSame(analytics, AnalyticsHolder.instance);
        assertSame(reporter, app().crashlytics);
    }
}

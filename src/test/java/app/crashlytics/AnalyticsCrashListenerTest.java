/*
 * Shows that logEvent sends the crash event to Analytics under origin clx and then blocks until an
 * _ae callback arrives. It returns early when that callback comes, and otherwise gives up after
 * the configured 500 ms and logs one warning.
 */
package app.crashlytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Log;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import holders.AnalyticsHolder;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsCrashListenerTest extends AppTestCase {
    @Test
    public void logEventWaitsForTheAppExceptionCallbackOrTimesOut() {
        List<Object> sent = new ArrayList<>();
        // A one-element array lets the proxy lambda reach the listener, which is created after the
        // proxy.
        AnalyticsCrashListener[] listener = new AnalyticsCrashListener[1];
        for (String answer : new String[] {"_ae", "x"}) {
            AnalyticsConnector connector = (AnalyticsConnector) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {AnalyticsConnector.class}, (proxy, method, args) -> {
                        sent.add(List.of(method.getName(), args[0], args[1], args[2]));
                        // The answer is sent from another thread while logEvent is blocked; with
                        // x, the wait is never satisfied.
                        new Thread(() -> listener[0].onAnalyticsEvent(answer, null)).start();
                        return null;
                    });
            listener[0] = new AnalyticsCrashListener(new AnalyticsHolder(connector), 500, TimeUnit.MILLISECONDS);
            // An _ae delivered before logEvent does not count, since the x round still times out.
            listener[0].onAnalyticsEvent("_ae", null);
            Bundle params = new Bundle();
            long start = System.nanoTime();
            listener[0].logEvent("crash", params);
            long millis = (System.nanoTime() - start) / 1_000_000;
            assertEquals(List.of("logEvent", "clx", "crash", params), sent.remove(0));
            assertTrue(millis + " ms", answer.equals("_ae") ? millis < 300 : millis >= 500);
        }
        // Only the timed-out round logs the warning.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().filter(log -> log.type == Log.WARN
                && log.msg.equals("Timeout exceeded while awaiting app exception callback from Analytics listener.")).count());
    }
}

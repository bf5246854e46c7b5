/*
 * Robolectric tests of the billing manager that advance the main looper's clock by hand. They
 * count BillingClient log lines and registered PurchasesUpdatedReceiver instances to follow setup,
 * retry back-off and reconnection. They then check how purchases set premium and what
 * purchaseListener gets.
 */
package app.billing;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Binder;
import android.os.SystemClock;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import playbilling.BillingResponses;
import playbilling.PurchasesUpdatedReceiver;

public class BillingManagerTest extends AppTestCase {
    static final String PREMIUM = "key_preference_is_premium";

    static long logs(String message) {
        return ShadowLog.getLogsForTag("BillingClient").stream().filter(l -> l.msg.equals(message)).count();
    }

    static void after(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static long receivers() {
        return shadowOf(app()).getRegisteredReceivers().stream().filter(w -> w.broadcastReceiver instanceof PurchasesUpdatedReceiver).count();
    }

    /**
     * Polls up to 300 times, with idle() plus a 10 ms sleep each time, about 3 s in all; the last
     * assert fails if the condition never held.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static Purchase purchase(int state, boolean acknowledged, String token) throws Exception {
        return new Purchase("{\"purchaseState\":" + state + ",\"acknowledged\":" + acknowledged + ",\"purchaseToken\":\"" + token + "\"}", "");
    }

    @Test
    public void connectsOnceRetriesWithADoublingDelayUpTo60sAndConnectsAgainWithANewActivity() {
        ActivityController<?> c = launch(0);
        String none = "Billing service unavailable on device.", start = "Starting in-app billing setup.";
        assertEquals(1, logs(start));
        assertEquals(1, logs(none));
        assertEquals(1, receivers());
        // The first retry comes about 1 s after the failed setup, read from the looper's next
        // scheduled task.
        long n = 2, next = shadowOf(getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        assertTrue(next > 900 && next <= 1000);
        after(next);
        assertEquals(2, logs(none));
        // After that 1 s retry the delay doubles, 2, 4, 8, 16, 32 s, then stays at 60 s; a
        // millisecond early no attempt is logged, and at the deadline exactly one.
        for (long s : new long[] {2, 4, 8, 16, 32, 60, 60}) {
            after(s * 1000 - 1);
            assertEquals(n, logs(none));
            after(1);
            assertEquals(++n, logs(none));
        }
        // Code -1, service disconnected, adds one attempt on top of the scheduled 60 s retry,
        // hence n + 2.
        app().billingManager.onPurchasesUpdated(BillingResponses.of(-1, ""), null);
        after(60000);
        assertEquals(n + 2, logs(none));
        assertFalse(app().preferences.sharedPreferences.getBoolean(PREMIUM, false));
        // With the activity gone the client and receiver are dropped and no setup starts for 120
        // s; the next launch starts it once.
        c.pause().stop().destroy();
        assertNull(app().billingManager.billingClient);
        assertEquals(0, receivers());
        n = logs(start);
        after(120000);
        assertEquals(n, logs(start));
        launch(0);
        assertEquals(n + 1, logs(start));
    }

    @Test
    public void purchasesDecidePremiumAndAFailedAcknowledgementIsAPurchaseError() throws Exception {
        launch(0);
        BillingManager b = app().billingManager;
        SharedPreferences p = app().preferences.sharedPreferences;
        // Each row holds the purchase state (0 for no purchase), the acknowledged flag and the
        // expected premium. The getBoolean default is the opposite, so each assert needs the flag
        // written.
        for (Object[] c : new Object[][] {{1, true, true}, {4, false, false}, {1, true, true}, {0, false, false}}) {
            b.handlePurchases((int) c[0] == 0 ? Collections.emptySet() : Set.of(purchase((int) c[0], (boolean) c[1], "t")));
            assertEquals(c[2], p.getBoolean(PREMIUM, !(boolean) c[2]));
        }
        b_2 client = (b_2) b.billingClient;
        // Seeds an unacknowledged state-1 purchase and a premium product, then connects; the
        // manager acknowledges the purchase, sets premium and fills skuDetailsMap.
        client.purchases.add(purchase(1, false, "paid"));
        client.skuDetails.add(new SkuDetails("{\"productId\":\"premium\",\"type\":\"inapp\"}"));
        client.g.onServiceConnected(null, new Binder());
        until(() -> p.getBoolean(PREMIUM, false));
        assertTrue(client.purchases.get(0).isAcknowledged());
        assertEquals(Collections.singleton("premium"), b.skuDetailsMap.keySet());
        List<Object> events = new ArrayList<>();
        // Exceptions are recorded as Exception.class so the list compares without the message.
        b.purchaseListener = (e, v) -> { events.add(e); events.add(v instanceof Exception ? Exception.class : v); return Unit.INSTANCE; };
        // A token the client wasn't given ends in PURCHASE_ERROR.
        b.handlePurchases(Set.of(purchase(1, false, "unknown")));
        until(() -> !events.isEmpty());
        assertEquals(Arrays.asList(BillingManager.BillingEvent.PURCHASE_ERROR, Exception.class), events);
        events.clear();
        // Code 7, item already owned, reports premium true.
        b.onPurchasesUpdated(BillingResponses.of(7, ""), null);
        until(() -> !events.isEmpty());
        assertEquals(Arrays.asList(BillingManager.BillingEvent.ON_CHANGE_IN_APP_PREMIUM, true), events);
        events.clear();
        // An OK update with only a state-4 purchase reports premium false at once, without
        // polling.
        b.onPurchasesUpdated(BillingResponses.OK, List.of(purchase(4, false, "t")));
        assertEquals(Arrays.asList(BillingManager.BillingEvent.ON_CHANGE_IN_APP_PREMIUM, false), events);
    }
}

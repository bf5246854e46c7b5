/*
 * Drives ActivityHelper.launchAdOverlay through its branches, using a context that records the
 * started intent instead of starting it. Depending on the parcel's fields and the flag passed, it
 * starts the ads activity, fires the parcel's listeners without starting anything, or starts the
 * parcel's own intent through the app context or through an attached activity.
 */
package app.overlay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AdOverlayLauncherTest extends AppTestCase {

    @Test
    public void overlayStartsTheAdsActivityAndALauncherOnlyOneGoesToTheLauncher() {
        // A one-element array lets the anonymous context store the intent it receives.
        Intent[] seen = {null};
        Context app = new ContextWrapper(app()) {
            @Override
            public void startActivity(Intent intent) {
                seen[0] = intent;
            }
        };
        AdOverlayInfoParcel p = new AdOverlayInfoParcel();
        p.D.u = true;
        ActivityHelper.INSTANCE.launchAdOverlay(app, p, true);
        Intent i = seen[0];
        assertEquals("com.google.android.gms.ads.AdActivity", i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("shouldCallOnOverlayOpened", false));
        assertTrue(i.getBooleanExtra("com.google.android.gms.ads.internal.overlay.useClientJar", false));
        // The parcel travels in a bundle stored under the same key that is used inside the bundle.
        assertSame(p, i.getBundleExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo")
                .getParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo"));
        assertNotEquals(0, i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        p.B = 4;
        p.s = new AdOverlayInfoParcel.ClickListener();
        p.P = new AdOverlayInfoParcel.EventListener();
        seen[0] = null;
        // With these fields set and the flag false, nothing starts, and both listeners are
        // notified instead.
        ActivityHelper.INSTANCE.launchAdOverlay(app, p, false);
        assertNull(seen[0]);
        assertTrue(p.s.clicked && p.P.notified);
        p.r = new AdOverlayInfoParcel.LauncherInfo();
        p.r.intent = new Intent("ad.click");
        ActivityHelper.INSTANCE.launchAdOverlay(app, p, false);
        assertSame(p.r.intent, seen[0]);
        seen[0] = null;
        // Once the launcher also has an activity, its intent starts from that activity rather than
        // from the app context.
        p.r.A = true;
        p.u.activity = Robolectric.buildActivity(Activity.class).get();
        ActivityHelper.INSTANCE.launchAdOverlay(app, p, false);
        assertNull(seen[0]);
        assertSame(p.r.intent, shadowOf(p.u.activity).getNextStartedActivity());
    }
}

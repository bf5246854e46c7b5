/*
 * Robolectric tests of the ad manager in a launched AppActivity: age-based request tags, the
 * banner across the activity lifecycle, rewarded and interstitial show and reload, and premium
 * dropping the ads. launch, app and idle come from AppTestCase.
 */
package app.ads;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import adclient.AdSettingsManager;
import adclient.RemoteAdManager;
import adsdk.BannerView;
import adsdk.RequestConfig;
import app.billing.BillingManager;
import com.android.billingclient.api.Purchase;
import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import fullscreen.FullScreenAd;
import fullscreen.InterstitialAd;
import java.util.Arrays;
import java.util.Collections;
import kotlin.Unit;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AdManagerTest extends AppTestCase {
    static final String WAIT = "key_preference_interstitial_wait_count", PREMIUM = "key_preference_is_premium";

    @Test
    public void audienceTagsFollowTheAgeOnceAndReachTheServiceOnlyWhenATagChanges() {
        AppActivity a = launch(20).get();
        AdSettingsManager s = AdSettingsManager.getInstance();
        // Each row holds the age, the expected childDirectedTag, underAgeTag and maxContentRating,
        // then whether this call reached the service. Age 16 only lowers the rating from MA to T,
        // so nothing is sent; age 14 sets underAgeTag to 1 and is sent.
        Object[][] cases = {{20, 0, 0, "MA", true}, {18, 0, 0, "MA", false}, {16, 0, 0, "T", false},
                {14, 0, 1, "T", true}, {10, 1, 1, "PG", true}, {5, 1, 1, "G", false}};
        for (Object[] c : cases) {
            // Other rows clear the recorded request first, so a non-null one afterwards was sent
            // by this call.
            if ((int) c[0] != 20) {
                s.service.requestConfiguration = null;
                new AdManager("b", "i", "r").initialize(a, (int) c[0]);
            }
            RequestConfig r = s.requestConfig;
            assertEquals(Arrays.asList(c[1], c[2], c[3]), Arrays.asList(r.childDirectedTag, r.underAgeTag, r.maxContentRating));
            assertEquals(c[4], s.service.requestConfiguration != null && s.service.requestConfiguration.config == r);
        }
        // A second initialize on the app's manager, set up at launch, keeps age 5's G instead of
        // row 10's PG.
        app().adConfig.initialize(a, 10);
        assertEquals("G", s.requestConfig.maxContentRating);
    }

    @Test
    public void bannerFollowsTheActivityFromAttachToDestroy() {
        assertFalse(app().adConfig.isReady());
        ActivityController<AppActivity> c = launch(20);
        AdManager m = app().adConfig;
        ViewGroup box = c.get().findViewById(R.id.adViewContainer);
        BannerView banner = (BannerView) box.getChildAt(0);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(c.get().getString(R.string.am_bnr_id), banner.adUnitId);
        RemoteAdManager remote = banner.core.remoteManager;
        remote.calls.clear();
        c.pause().resume();
        assertTrue(m.isReady());
        // Recreating adds pause and destroy on the old banner, after the pause and resume above,
        // and the new activity gets a new banner.
        c.recreate();
        idle();
        assertEquals(Arrays.asList("pause", "resume", "pause", "destroy"), remote.calls);
        box = c.get().findViewById(R.id.adViewContainer);
        assertTrue(box.getChildAt(0) instanceof BannerView);
        assertNotSame(banner, box.getChildAt(0));
        // The final destroy empties and hides the container and clears the banner and both
        // full-screen ad fields.
        c.pause().stop().destroy();
        idle();
        assertEquals(0, box.getChildCount());
        assertEquals(View.GONE, box.getVisibility());
        assertNull(m.bannerView);
        assertNull(m.interstitialAd);
        assertNull(m.interstitial);
        assertFalse(m.isReady());
    }

    @Test
    public void rewardedRunsTheActionOrSaysNotReadyAndBothAdsReloadAfterClosing() {
        AppActivity a = launch(20).get();
        AdManager m = app().adConfig;
        SharedPreferences p = app().preferences.sharedPreferences;
        // Set to 3 so a reset to 0 shows an ad closed.
        p.edit().putInt(WAIT, 3).commit();
        FullScreenAd rewarded = m.interstitial;
        InterstitialAd inter = m.interstitialAd;
        assertEquals(a.getString(R.string.am_rew_id), rewarded.adUnitId);
        assertEquals(a.getString(R.string.am_ins_id), inter.adUnitId);
        int[] runs = {0};
        // m.interstitial holds the rewarded ad, as its unit id shows; the action runs once after
        // idle, and a new rewarded ad replaces the used one.
        m.show(() -> { runs[0]++; return Unit.INSTANCE; });
        idle();
        assertEquals(1, runs[0]);
        assertEquals(0, p.getInt(WAIT, -1));
        assertNotNull(m.interstitial);
        assertNotSame(rewarded, m.interstitial);
        m.interstitial = null;
        // With no rewarded ad the action doesn't run and a not-ready toast shows; after idle a
        // reload fills the field again.
        m.show(() -> { runs[0]++; return Unit.INSTANCE; });
        assertEquals(1, runs[0]);
        assertEquals(a.getString(R.string.video_ad_not_ready), ShadowToast.getTextOfLatestToast());
        idle();
        assertNotNull(m.interstitial);
        p.edit().putInt(WAIT, 3).commit();
        inter.show(a);
        idle();
        assertEquals(0, p.getInt(WAIT, -1));
        assertNotNull(m.interstitialAd);
        assertNotSame(inter, m.interstitialAd);
    }

    @Test
    public void unpaidAttachesTheAdsAndPremiumStoresTheFlagAndDropsThem() throws Exception {
        AppActivity a = launch(20).get();
        AdManager m = app().adConfig;
        BillingManager b = app().billingManager;
        SharedPreferences p = app().preferences.sharedPreferences;
        ViewGroup box = a.findViewById(R.id.adViewContainer);
        // Destroying first means the banner checked below was attached by handlePurchases with an
        // empty set.
        m.destroy();
        b.handlePurchases(Collections.emptySet());
        assertTrue(m.isReady());
        assertTrue(box.getChildAt(0) instanceof BannerView);
        assertFalse(p.getBoolean(PREMIUM, true));
        // Runs twice so a premium purchase arriving after the ads are gone gives the same result.
        for (int i = 0; i < 2; i++) {
            b.handlePurchases(Collections.singleton(new Purchase("{\"purchaseToken\":\"t\"}", "")));
            assertTrue(p.getBoolean(PREMIUM, false));
            assertEquals(0, box.getChildCount());
            assertEquals(View.GONE, box.getVisibility());
            assertFalse(m.isReady());
        }
    }
}

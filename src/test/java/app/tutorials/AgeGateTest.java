/*
 * Runs the app's launch flow end to end. First launch wires ads, billing, analytics and crash
 * reporting and shows the age screen. Picking an age stores it, sets the ad content rating and
 * swaps in the tutorial list with one banner. Premium users and Firebase Test Lab runs get no
 * banner. Helpers read the preferences, the banner container, billing log lines and the age
 * screen's views.
 */
package app.tutorials;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import adclient.AdSettingsManager;
import adsdk.RequestConfig;
import analytics.AnalyticsHolder;
import app.ads.AdManager;
import com.google.firebase.FirebaseApp;
import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.App;
import dravalio.draw.tutorials.howtodraw.AppActivity;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import helpers.CrashReporter;
import util.ContextUtils;

public class AgeGateTest extends AppTestCase {

    static SharedPreferences prefs() {
        return app().preferences.sharedPreferences;
    }

    /**
     * Counts the views added to the ad container, so one child means one banner was attached.
     */
    static int banners(AppActivity a) {
        return ((ViewGroup) a.findViewById(R.id.adViewContainer)).getChildCount();
    }

    /**
     * Counts billing log lines saying the service is unavailable; the count grows with each
     * connection attempt that fails.
     */
    static long unavailable() {
        return ShadowLog.getLogsForTag("BillingClient").stream()
                .filter(l -> l.msg.equals("Billing service unavailable on device.")).count();
    }

    static void tapAge(AppActivity a, int age) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The list starts at age 1, so an age sits at position age - 1. Scrolling first makes sure
        // its view holder exists before it is clicked.
        list.scrollToPosition(age - 1);
        idle();
        list.findViewHolderForAdapterPosition(age - 1).itemView.performClick();
        idle();
    }

    static int tint(AppActivity a) {
        return ((TextView) a.findViewById(R.id.btnAccept)).getBackgroundTintList().getDefaultColor();
    }

    static String label(AppActivity a) {
        return ((TextView) a.findViewById(R.id.ageTextView)).getText().toString();
    }

    @Test
    public void firstLaunchWiresTheAppAndBillingStaysUnpaid() {
        App app = app();
        AdManager ads = app.adConfig;
        assertEquals(app.getString(R.string.am_bnr_id), ads.bannerId);
        assertEquals(app.getString(R.string.am_ins_id), ads.interstitialId);
        assertEquals(app.getString(R.string.am_rew_id), ads.rewardedId);
        assertNotNull(app.billingManager);
        assertNotNull(AnalyticsHolder.instance);
        // The app's Crashlytics field is the instance registered with the default Firebase app.
        assertSame(FirebaseApp.getInstance().get(CrashReporter.class), app.crashlytics);
        assertEquals(1, prefs().getInt("key_preference_launch_count", 0));

        AppActivity a = launch(0).get();
        assertTrue(screen(a) instanceof AgeSelectionFragment);
        assertEquals(1, unavailable());
        // Letting one second pass on the main looper produces a second unavailable message, so
        // billing tries again within that time.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, unavailable());
        assertFalse(prefs().getBoolean("key_preference_is_premium", false));
        assertEquals(0, banners(a));
    }

    @Test
    public void ageScreenStoresTheAgeReplacesItselfAndStartsAdsForTheMinimumAge() {
        ActivityController<AppActivity> c = launch(0);
        AppActivity a = c.get();
        assertEquals("...", label(a));
        assertEquals(ContextUtils.resolveColor(a, R.attr.appTextSecondaryColor), tint(a));
        // Accepting before an age is picked keeps the age screen and stores nothing.
        a.findViewById(R.id.btnAccept).performClick();
        idle();
        assertTrue(screen(a) instanceof AgeSelectionFragment);
        assertFalse(prefs().contains("key_user_age"));

        tapAge(a, 10);
        assertEquals("10", label(a));
        assertEquals(ContextUtils.resolveColor(a, R.attr.appAccentColor), tint(a));
        // Recreating the activity keeps the chosen age on the label.
        a = c.recreate().get();
        idle();
        assertEquals("10", label(a));

        a.findViewById(R.id.btnAccept).performClick();
        idle();
        assertEquals(10, prefs().getInt("key_user_age", 0));
        assertTrue(screen(a) instanceof TutorialsFragment);
        // An age of 10 gives the T rating and a child-directed tag of 0.
        RequestConfig config = AdSettingsManager.getInstance().requestConfig;
        assertEquals("T", config.maxContentRating);
        assertEquals(0, config.childDirectedTag);
        assertEquals(1, banners(a));
        // Back from the tutorial list finishes the activity rather than returning to the age
        // screen.
        a.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anAgeAboveTheMinimumStaysAndPremiumStartsNoAds() {
        AppActivity a = launch(0).get();
        tapAge(a, 20);
        a.findViewById(R.id.btnAccept).performClick();
        idle();
        assertEquals("MA", AdSettingsManager.getInstance().requestConfig.maxContentRating);

        // Removing the stored age brings the age screen back, and onCreate runs again so the app
        // reads the premium flag anew.
        prefs().edit().remove("key_user_age").putBoolean("key_preference_is_premium", true).commit();
        app().onCreate();
        a = launch(0).get();
        tapAge(a, 20);
        a.findViewById(R.id.btnAccept).performClick();
        idle();
        assertTrue(screen(a) instanceof TutorialsFragment);
        assertEquals(0, banners(a));
    }

    @Test
    public void laterLaunchShowsTheListWithAdsUnlessPremiumOrTestLab() {
        AppActivity a = launch(8).get();
        assertTrue(screen(a) instanceof TutorialsFragment);
        assertEquals(1, banners(a));
        assertEquals("T", AdSettingsManager.getInstance().requestConfig.maxContentRating);

        prefs().edit().putBoolean("key_preference_is_premium", true).commit();
        app().onCreate();
        assertEquals(0, banners(launch(8).get()));

        prefs().edit().putBoolean("key_preference_is_premium", false).commit();
        // Setting firebase.test.lab to true in system settings marks a Test Lab run, which also
        // suppresses banners once the app is created again.
        Settings.System.putString(app().getContentResolver(), "firebase.test.lab", "true");
        app().onCreate();
        a = launch(8).get();
        assertTrue(screen(a) instanceof TutorialsFragment);
        assertEquals(0, banners(a));
    }
}

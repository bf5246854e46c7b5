/*
 * Robolectric tests for the tutorial viewer, which opens when a tutorial row in the list is
 * tapped. They cover rewarded-ad gating, paging and the other-apps strip, the mirror and hidden
 * controls across recreation, the keep-screen-on flag, and the hint dialog with the interstitial
 * cadence. The static helpers are shared with the other list tests through static imports. Each UI
 * action is followed by idle() or settle() so posted work and animations finish on the main looper
 * before the assertions. The tests seed and read counters in the app's shared preferences, so each
 * test begins from the state these helpers and launch() set.
 */
package app.tutorials;

import static android.os.Looper.getMainLooper;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ContentFragmentTest extends AppTestCase {

    /** Taps the tutorial with this id in the list; returns the viewer then shown, or null. */
    public static ContentFragment open(AppActivity a, int id) throws Exception {
        // The list must already be filled. Waiting with a null old adapter accepts the first
        // adapter that appears.
        RecyclerView list = TutorialsListTest.list(a, null);
        List<TutorialList.ListItem> items = ((TutorialList.ListAdapter) list.getAdapter()).items;
        int p = 0;
        // Skips headers, product rows and tutorials with other ids. There is no bound, so an id
        // that is not in the list ends in an IndexOutOfBoundsException from items.get.
        while (!(items.get(p) instanceof TutorialList.ListItem.TutorialItem)
                || ((TutorialList.ListItem.TutorialItem) items.get(p)).tutorial.getId() != id) p++;
        TutorialsListTest.row(list, p).performClick();
        idle();
        // A null result means the tap led somewhere other than the viewer, as with the rewarded-ad
        // prompt in the first test.
        return screen(a) instanceof ContentFragment ? (ContentFragment) screen(a) : null;
    }

    static int pref(String key) {
        // An unset key reads as 0.
        return app().preferences.sharedPreferences.getInt(key, 0);
    }

    /**
     * Clicks a button on the most recent dialog, then idles so the listener's posted work runs
     * before anything is checked.
     */
    static void button(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    static boolean dialogSays(int text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog must still be showing, so an earlier dismissed dialog with the same text does
        // not count.
        return d.isShowing() && texts(d.getWindow().getDecorView()).contains(app().getString(text));
    }

    static void back(AppActivity a) {
        a.getOnBackPressedDispatcher().onBackPressed();
        idle();
    }

    static void settle() {
        // Advances the looper clock one second so alpha and scale animations reach their end
        // values.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the viewer's picture to be loaded, other than the one given. */
    static Bitmap image(ContentFragment f, Bitmap old) throws Exception {
        // Polls up to 300 times with a 10 ms sleep, about three seconds, because the picture loads
        // off the main thread. Passing the previous bitmap makes it wait for a new one after a
        // page change.
        Bitmap b = null;
        for (int i = 0; i < 300 && (b == null || b == old); i++) {
            Thread.sleep(10);
            idle();
            if (f.contentImage.getDrawable() instanceof BitmapDrawable) b = ((BitmapDrawable) f.contentImage.getDrawable()).getBitmap();
        }
        assertNotNull(b);
        assertNotSame(old, b);
        return b;
    }

    static String page(ContentFragment f) {
        return f.pageCounter.getText().toString();
    }

    @Test
    public void tapCountsAndOpensAnAdTutorialAfterTheRewardedAd() throws Exception {
        // Premium run: tutorial 2 opens straight away on step 1 of 2.
        app().preferences.sharedPreferences.edit().putBoolean("key_preference_is_premium", true).commit();
        ActivityController<AppActivity> c = launch(20);
        assertEquals("1/2", page(open(c.get(), 2)));
        // The activity is destroyed before the flag changes, so the next launch reads the new
        // value.
        c.pause().stop().destroy();
        app().preferences.sharedPreferences.edit().putBoolean("key_preference_is_premium", false).commit();
        AppActivity a = launch(20).get();
        assertEquals("1/3", page(open(a, 1)));
        // The count is one opening in the premium run plus one now, which gives 2. The two blocked
        // taps on tutorial 2 below raise it to 4, so taps count even when the viewer does not
        // open.
        assertEquals(2, pref("key_preference_open_drawings_count"));
        back(a);
        // Without premium, tutorial 2 asks for a rewarded ad instead of opening.
        assertNull(open(a, 2));
        assertTrue(dialogSays(R.string.watch_ad_to_open));
        button(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen(a) instanceof TutorialsFragment);
        assertNull(open(a, 2));
        assertEquals(4, pref("key_preference_open_drawings_count"));
        // The ad object is taken before the positive button is pressed, so its shown flag can be
        // checked afterwards.
        fullscreen.FullScreenAd ad = app().adConfig.interstitial;
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ad.shown);
        ContentFragment f = (ContentFragment) screen(a);
        assertEquals("1/2", page(f));
        assertEquals(2, f.contentState.tutorial.getId());
    }

    @Test
    public void viewerPagesThroughTheStepsThenOffersOtherApps() throws Exception {
        AppActivity a = launch(20).get();
        ContentFragment f = open(a, 1);
        Bitmap shown = image(f, null);
        assertEquals("1/3", page(f));
        // The previous button is fully transparent on the first step.
        assertEquals(0f, f.previousButton.getAlpha(), 0);
        f.nextButton.performClick();
        settle();
        // Waits for a bitmap other than the step 1 picture, so the page change really loaded a new
        // image.
        image(f, shown);
        assertEquals("2/3", page(f));
        assertEquals(1f, f.previousButton.getAlpha(), 0);
        f.nextButton.performClick();
        settle();
        assertEquals("3/3", page(f));
        assertEquals(0f, f.nextButton.getAlpha(), 0);
        // Only on the last step does the strip of other apps appear, here with 4 entries. Tapping
        // the fourth opens the store page for element 3 of products; products is a Kotlin
        // collection, hence elementAt.
        assertEquals(View.VISIBLE, f.imageListLayout.getVisibility());
        assertEquals(4, f.imageList.getChildCount());
        f.imageList.getChildAt(3).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(TutorialsListTest.STORE + kotlin.collections.CollectionsKt.elementAt(f.products, 3).getPackageName(),
                store.getDataString());
        f.previousButton.performClick();
        settle();
        assertEquals("2/3", page(f));
        assertEquals(1f, f.nextButton.getAlpha(), 0);
        // Leaving the last step hides the strip again.
        assertEquals(View.GONE, f.imageListLayout.getVisibility());
        f.backButton.performClick();
        idle();
        assertTrue(screen(a) instanceof TutorialsFragment);
    }

    @Test
    public void controlsAndMirrorSurviveRecreationWhileTheScreenIsKeptOn() throws Exception {
        ActivityController<AppActivity> c = launch(20);
        ContentFragment f = open(c.get(), 3);
        // The keep-screen-on flag is set while the viewer shows and is checked as cleared after
        // going back.
        assertNotEquals(0, c.get().getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
        f.nextButton.performClick();
        // Next moves to step 2, reverse mirrors the picture (scaleX -1), and tapping the picture
        // fades the controls (page counter alpha 0).
        f.reverseButton.performClick();
        f.contentImage.performClick();
        settle();
        assertEquals(-1f, f.contentImage.getScaleX(), 0);
        assertEquals(0f, f.pageCounter.getAlpha(), 0);
        // After recreation, "2/4" shows that tutorial 3's step survived. The mirror and the hidden
        // controls survive too.
        f = (ContentFragment) screen(c.recreate().get());
        idle();
        assertEquals("2/4", page(f));
        assertEquals(-1f, f.contentImage.getScaleX(), 0);
        assertEquals(0f, f.nextButton.getAlpha(), 0);
        // Tapping the picture brings the controls back, and reverse restores scale 1.
        f.contentImage.performClick();
        f.reverseButton.performClick();
        settle();
        assertEquals(1f, f.nextButton.getAlpha(), 0);
        assertEquals(1f, f.contentImage.getScaleX(), 0);
        back(c.get());
        assertTrue(screen(c.get()) instanceof TutorialsFragment);
        assertEquals(0, c.get().getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void hintUntilOkAndAnInterstitialOnEverySecondOpening() throws Exception {
        AppActivity a = launch(20).get();
        fullscreen.InterstitialAd ad = app().adConfig.interstitialAd;
        // On the first opening the hint dialog shows and no interstitial is shown. The wait count
        // goes from 0 to 1.
        open(a, 1);
        assertTrue(dialogSays(R.string.hide_controls_click_screen));
        assertFalse(ad.shown);
        assertEquals(1, pref("key_preference_interstitial_wait_count"));
        button(AlertDialog.BUTTON_POSITIVE);
        back(a);
        // The hint is remembered so the next check can tell that no new dialog appeared once OK
        // was pressed.
        Dialog hint = ShadowDialog.getLatestDialog();
        open(a, 1);
        assertSame(hint, ShadowDialog.getLatestDialog());
        // The second opening shows the interstitial and resets the wait count to 0. The third
        // opening brings it back to 1, so the ad comes on every second opening.
        assertTrue(ad.shown);
        assertEquals(0, pref("key_preference_interstitial_wait_count"));
        back(a);
        open(a, 1);
        assertEquals(1, pref("key_preference_interstitial_wait_count"));
    }
}

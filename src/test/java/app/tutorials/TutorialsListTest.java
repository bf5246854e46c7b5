/*
 * Tests the main tutorial list screen. It covers the row order (product strip, header, tutorial
 * rows, all-in-one app row), the store links, the category drawer and its filter, the toolbar
 * menu, and the rating row. Its static helpers are also used by the viewer, favourite and
 * more-apps tests. Lists fill asynchronously, so the helpers poll the main looper until an adapter
 * is bound. Tests change the ProductCatalog.INSTANCE singleton and the shared preferences
 * directly.
 */
package app.tutorials;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowResources;

import app.catalog.ProductCatalog;
import app.theme.Category;
import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;
import dravalio.draw.tutorials.howtodraw.AppTestCase;

public class TutorialsListTest extends AppTestCase {
    /**
     * Store links are this prefix followed by the package id. Store intents also target the
     * com.android.vending package.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /** A resource set whose category_icons array is empty. */
    @Implements(Resources.class)
    public static class NoIcons extends ShadowResources {
        @Implementation
        protected TypedArray obtainTypedArray(int id) {
            // While this shadow is active, every obtainTypedArray call gets a zero-length array,
            // not just the one for category_icons. Only the test configured with it is affected.
            return RuntimeEnvironment.getApplication().getTheme().obtainStyledAttributes(new int[0]);
        }
    }

    static SharedPreferences prefs() {
        return app().preferences.sharedPreferences;
    }

    /** The list once (re)filled: waits for an adapter other than the given one. */
    static RecyclerView list(AppActivity a, Object old) throws InterruptedException {
        RecyclerView list = a.findViewById(R.id.tutorialsView);
        // Polls up to 300 times at 10 ms. Passing the current adapter makes it wait until a filter
        // change or a recreation installs a new one.
        for (int k = 0; k < 300 && (list.getAdapter() == null || list.getAdapter() == old); k++) {
            Thread.sleep(10);
            idle();
        }
        return list;
    }

    static View row(RecyclerView list, int i) {
        // Scrolling and idling bind the row first. findViewHolderForAdapterPosition returns null
        // for an unbound position, which would make the next call throw.
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Scrolls to each row in turn, so off-screen rows are included. Their texts are joined in
        // list order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.addAll(texts(row(list, i)));
        return out;
    }

    static void assertStore(AppActivity a, String pkg) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(STORE + pkg, i.getDataString());
        assertEquals("com.android.vending", i.getPackage());
    }

    static Toolbar toolbar(AppActivity a) {
        return screen(a).getView().findViewById(R.id.toolbar);
    }

    static View navButton(AppActivity a) {
        Toolbar t = toolbar(a);
        // The navigation button is taken to be the first ImageButton child of the toolbar. The
        // result is null if there is none.
        for (int i = 0; i < t.getChildCount(); i++) if (t.getChildAt(i) instanceof ImageButton) return t.getChildAt(i);
        return null;
    }

    static int res(ImageView v, boolean background) {
        // The flag chooses between the view's background and its foreground drawable.
        return shadowOf(background ? v.getBackground() : v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listShowsProductsTutorialsAndOpensTheStore() throws Exception {
        // A saved favourite whose tutorial left the catalog is skipped.
        prefs().edit().putString("key_preference_favorites", "[[0,3],[0,99]]").commit();
        // Emptying the catalog makes the launch read the favourites set above.
        ProductCatalog.INSTANCE.catalog = new LinkedHashMap<>();
        AppActivity a = launch(20).get();
        RecyclerView list = list(a, null);
        // The product strip adds no text. After the "Drawings" header, each tutorial adds its
        // title and step count, and the last row is the all-in-one app.
        assertEquals(Arrays.asList("Drawings", "Slime monster", "3", "Ghost", "2", "Bat (5 x 5)", "4", "6 x 4", "5",
                "Eye (3 x 3)", "4", "Cyclops", "2", "Udrawy", a.getString(R.string.all_in_one_application)), rows(list));
        // Only row 4, tutorial 3, is marked. The entry for id 99 matches no row.
        for (int i = 2; i < 8; i++) {
            assertEquals(i == 4 ? View.VISIBLE : View.INVISIBLE, row(list, i).findViewById(R.id.markView).getVisibility());
        }

        ViewGroup images = row(list, 0).findViewById(R.id.imageListView);
        assertEquals(a.getResources().getInteger(R.integer.columns_products_layout), images.getChildCount());
        List<String> others = new ArrayList<>();
        for (int i = 0; i < images.getChildCount(); i++) {
            images.getChildAt(i).performClick();
            // peek reads the started intent without taking it off the queue, so assertStore can
            // still consume it. Each image must open a distinct com.example. package.
            String pkg = Uri.parse(shadowOf(a).peekNextStartedActivity().getDataString()).getQueryParameter("id");
            assertStore(a, pkg);
            assertTrue(pkg.startsWith("com.example.") && !others.contains(pkg));
            others.add(pkg);
        }
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP at (1,1). A tap on the strip's container
        // itself opens the first image's store page.
        for (int act = 0; act < 2; act++) images.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, 1, 1, 0));
        idle();
        assertStore(a, others.get(0));

        // Row 9 is the all-in-one app row.
        View direct = row(list, 9);
        direct.performClick();
        assertStore(a, "com.example.udrawy");

        // With unresolved intents now failing, the row's store intent cannot start. The browser
        // resolver lets the fallback intent through.
        shadowOf(app()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE + "com.example.udrawy"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(browser, info);
        direct.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertTrue(started.filterEquals(browser));
    }

    @Test
    public void fewerProductsThanColumnsAreAllShown() throws Exception {
        // Two products are fewer than the column count. The finally block resets products to an
        // empty list whatever the outcome.
        ProductCatalog.INSTANCE.products = Arrays.asList(new Category(1, "com.example.a"), new Category(2, "com.example.b"));
        try {
            ViewGroup images = row(list(launch(20).get(), null), 0).findViewById(R.id.imageListView);
            assertEquals(2, images.getChildCount());
        } finally {
            ProductCatalog.INSTANCE.products = Collections.emptyList();
        }
    }

    @Test
    public void drawerMarksAndFiltersACategoryThatSurvivesRecreation() throws Exception {
        ActivityController<AppActivity> c = launch(20);
        AppActivity a = c.get();
        RecyclerView list = list(a, null);
        RecyclerView icons = a.findViewById(R.id.categoriesView);
        // The drawer holds four category items, and item 2 uses ic_category_1.
        assertEquals(4, icons.getAdapter().getItemCount());
        assertEquals(R.drawable.ic_category_1, res((ImageView) row(icons, 2).findViewById(R.id.iconView), false));

        assertEquals(R.drawable.ic_categories, shadowOf(toolbar(a).getNavigationIcon()).getCreatedFromResId());
        navButton(a).performClick();
        DrawerLayout drawer = a.findViewById(R.id.drawerLayout);
        View decor = a.getWindow().getDecorView();
        // The drawer opens through an animation that needs draw passes. The loop draws the decor
        // view and advances 16 ms per frame, for at most 100 frames.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(icons); i++) {
            decor.draw(canvas);
            shadowOf(a.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(icons));

        // Scrolling down first lets the next check show that applying a filter returns the list to
        // the top.
        row(list, 9);
        row(icons, 2).performClick();
        list = list(a, list.getAdapter());
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        // The same check runs after the tap and again after a recreation. The filtered rows stay
        // the same, and only item 2 has the filled background.
        for (int k = 0; k < 2; k++) {
            assertEquals(Arrays.asList("Drawings", "Ghost", "2", "Eye (3 x 3)", "4", "Udrawy",
                    a.getString(R.string.all_in_one_application)), rows(list));
            icons = a.findViewById(R.id.categoriesView);
            for (int i = 0; i < 4; i++) {
                assertEquals(i == 2 ? R.drawable.background_btn_circle_filled_flat : R.drawable.background_btn_circle_stroke_flat,
                        res((ImageView) row(icons, i).findViewById(R.id.iconView), true));
            }
            a = c.recreate().get();
            list = list(a, null);
        }
        // Item 0 removes the filter, and all 10 rows return.
        row(a.findViewById(R.id.categoriesView), 0).performClick();
        list = list(a, list.getAdapter());
        assertEquals(10, list.getAdapter().getItemCount());

        // With no row marked, a tapped category is still marked and applied.
        icons = a.findViewById(R.id.categoriesView);
        // Clearing every selected flag leaves no item marked. Tapping item 2 still filters to 6
        // rows and marks it.
        for (Object item : ((CategoryPicker.CategoryAdapter) icons.getAdapter()).items) {
            ((CategoryPicker.CategoryItem.SelectableCategory) item).selected = false;
        }
        row(icons, 2).performClick();
        assertEquals(6, list(a, list.getAdapter()).getAdapter().getItemCount());
        assertEquals(R.drawable.background_btn_circle_filled_flat, res((ImageView) row(icons, 2).findViewById(R.id.iconView), true));
    }

    @Test
    @Config(shadows = NoIcons.class)
    public void withNoCategoriesTheButtonOpensMoreAppsAndTheDrawerIsLocked() throws Exception {
        // With no categories and no icons, the navigation button shows the more-apps icon and
        // opens that screen, and the drawer is locked closed.
        ProductCatalog.INSTANCE._myCategories = Collections.emptyList();
        AppActivity a = launch(20).get();
        list(a, null);
        assertEquals(R.drawable.ic_more_apps, shadowOf(toolbar(a).getNavigationIcon()).getCreatedFromResId());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                ((DrawerLayout) a.findViewById(R.id.drawerLayout)).getDrawerLockMode(a.findViewById(R.id.categoriesView)));
        navButton(a).performClick();
        idle();
        assertTrue(screen(a) instanceof MoreAppsFragment);
    }

    @Test
    public void toolbarMenuOpensScreensLinksAndShare() throws Exception {
        AppActivity a = launch(20).get();
        list(a, null);
        // Favourites and more apps each replace the list screen and set the toolbar title. Back
        // returns to the list before the next item is chosen.
        toolbar(a).getMenu().performIdentifierAction(R.id.itemFavorites, 0);
        idle();
        assertEquals(a.getString(R.string.favorites), toolbar(a).getTitle().toString());
        a.getOnBackPressedDispatcher().onBackPressed();
        idle();
        toolbar(a).getMenu().performIdentifierAction(R.id.itemMoreApps, 0);
        idle();
        assertTrue(screen(a) instanceof MoreAppsFragment);
        assertEquals(a.getString(R.string.more_apps), toolbar(a).getTitle().toString());
        a.getOnBackPressedDispatcher().onBackPressed();
        idle();

        toolbar(a).getMenu().performIdentifierAction(R.id.itemPrivacyPolicy, 0);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://developer.example/privacy-policy", i.getDataString());
        toolbar(a).getMenu().performIdentifierAction(R.id.itemRateApp, 0);
        assertStore(a, a.getPackageName());
        toolbar(a).getMenu().performIdentifierAction(R.id.itemShare, 0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser. Its text is the store link for this app.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE + a.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Launches with the given opened-tutorial count after a restart; returns the list. */
    static RecyclerView restart(int opened) throws InterruptedException {
        prefs().edit().putInt("key_preference_open_drawings_count", opened).commit();
        // Running the application's onCreate again stands for a new process start before the
        // launch.
        app().onCreate();
        return list(launch(20).get(), null);
    }

    @Test
    public void ratingRowAsksClearlyAndLeadsToRateFeedbackOrLater() throws Exception {
        prefs().edit().putInt("key_preference_open_drawings_count", 10).commit();
        // A first launch with 10 openings does not put the rating row at position 0.
        assertNotEquals(R.layout.item_rate, list(launch(20).get(), null).getAdapter().getItemViewType(0));
        String[] answers = {"rate", "feedback", "later"};
        for (String answer : answers) {
            RecyclerView list = restart(10);
            AppActivity a = (AppActivity) list.getContext();
            ViewGroup rate = row(list, 0).findViewById(R.id.rateLayout);
            assertEquals(Arrays.asList("Do you enjoy this app?", "Not really", "Yes, I do"), texts(rate));
            ViewGroup buttons = (ViewGroup) rate.getChildAt(1);
            boolean like = !answer.equals("feedback");
            buttons.getChildAt(like ? 1 : 0).performClick();
            assertEquals(like ? Arrays.asList("Would you rate us on Google Play?", "Maybe later", "Rate app")
                    : Arrays.asList("Would you tell us what to improve?", "Maybe later", "Send feedback"), texts(rate));
            // In the second stage, button 0 is "Maybe later" and button 1 is the action, rate or
            // feedback.
            buttons.getChildAt(answer.equals("later") ? 0 : 1).performClick();
            idle();
            if (answer.equals("rate")) assertStore(a, a.getPackageName());
            if (answer.equals("feedback")) {
                Intent mail = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, mail.getAction());
                assertArrayEquals(new String[] {"feedback@developer.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            }
            // After rate or feedback, the rated flag is set and the counters stay at 10 and 2.
            // After later, the flag stays unset and both counters go back to 0. In every case the
            // row leaves the list.
            assertEquals(!answer.equals("later"), prefs().getBoolean("key_preference_app_rated", false));
            assertEquals(answer.equals("later") ? 0 : 10, prefs().getInt("key_preference_open_drawings_count", 0));
            assertEquals(answer.equals("later") ? 0 : 2, prefs().getInt("key_preference_launch_count", 0));
            assertNotEquals(R.layout.item_rate, list.getAdapter().getItemViewType(0));
            // Resets the launch count and the rated flag before the next round.
            prefs().edit().putInt("key_preference_launch_count", 1).remove("key_preference_app_rated").commit();
        }
        // A rated flag hides the row. With the flag removed, 9 openings are also too few for it to
        // appear.
        prefs().edit().putInt("key_preference_launch_count", 1).putBoolean("key_preference_app_rated", true).commit();
        assertNotEquals(R.layout.item_rate, restart(10).getAdapter().getItemViewType(0));
        prefs().edit().putInt("key_preference_launch_count", 1).remove("key_preference_app_rated").commit();
        assertNotEquals(R.layout.item_rate, restart(9).getAdapter().getItemViewType(0));
    }
}

/*
 * Tests the viewer's heart button, the favourites kept in the preference key_preference_favorites,
 * the favourites screen, and the rewarded ad needed to add a ninth favourite. It uses helpers
 * imported statically from ContentFragmentTest and TutorialsListTest. ProductCatalog.INSTANCE is a
 * singleton whose catalog map is emptied before and after each test and during the simulated
 * restart, so stored favourites are read again from preferences.
 */
package app.tutorials;

import static app.tutorials.ContentFragmentTest.*;
import static app.tutorials.TutorialsListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.catalog.ProductCatalog;
import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import java.util.Arrays;
import java.util.LinkedHashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class FavoriteTest extends AppTestCase {

    /**
     * Returns the resource id the heart drawable was created from, which tells the on and off
     * icons apart.
     */
    static int heart(ContentFragment f) {
        return shadowOf(f.favoriteButton.getDrawable()).getCreatedFromResId();
    }

    /** As at the app's start: the catalog is read again, with the stored favourites. */
    @Before
    @After
    public void freshCatalog() {
        // Running it after the test as well keeps a filled catalog from reaching tests in other
        // classes that share the singleton.
        ProductCatalog.INSTANCE.catalog = new LinkedHashMap<>();
    }

    @Test
    public void heartSavesFavoritesThatSurviveARestartAndFillTheFavoritesScreen() throws Exception {
        ActivityController<AppActivity> c = launch(20);
        ContentFragment f = open(c.get(), 1);
        assertEquals(R.drawable.ic_favorite_off, heart(f));
        f.favoriteButton.performClick();
        assertEquals(R.drawable.ic_favorite_on, heart(f));
        back(c.get());
        f = open(c.get(), 3);
        // Two taps on tutorial 3 turn it on and then off, so only tutorial 1's entry is left in
        // the stored string.
        f.favoriteButton.performClick();
        f.favoriteButton.performClick();
        assertEquals(R.drawable.ic_favorite_off, heart(f));
        assertEquals("[[0,1]]", prefs().getString("key_preference_favorites", null));

        // Destroying the activity and emptying the catalog stands for an app restart.
        c.pause().stop().destroy();
        freshCatalog();
        AppActivity a = launch(20).get();
        assertEquals(R.drawable.ic_favorite_on, heart(open(a, 1)));
        back(a);
        RecyclerView list = list(a, null);
        // Row 2 is tutorial 1 and shows the marker. Row 4 is tutorial 3, which was turned off.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.markView).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 4).findViewById(R.id.markView).getVisibility());
        toolbar(a).getMenu().performIdentifierAction(R.id.itemFavorites, 0);
        idle();
        // The favourites screen lists only tutorial 1, with its title and its step count.
        assertEquals(Arrays.asList("Slime monster", "3"), rows(list(a, null)));
        assertEquals(a.getString(R.string.favorites), toolbar(a).getTitle().toString());
        assertEquals(R.drawable.ic_arrow_back, shadowOf(toolbar(a).getNavigationIcon()).getCreatedFromResId());
        DrawerLayout drawer = a.findViewById(R.id.drawerLayout);
        // On the favourites screen the category drawer is locked closed and its list has no
        // adapter. The back arrow returns to the full list.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(a.findViewById(R.id.categoriesView)));
        assertNull(((RecyclerView) a.findViewById(R.id.categoriesView)).getAdapter());
        navButton(a).performClick();
        idle();
        assertTrue(rows(list(a, null)).contains("Cyclops"));
    }

    @Test
    public void theNinthFavoriteComesWithARewardedAd() throws Exception {
        AppActivity a = launch(20).get();
        // Eight stored favourites, ids 11 to 18, so tutorial 1 would be the ninth.
        String eight = "[[0,11],[0,12],[0,13],[0,14],[0,15],[0,16],[0,17],[0,18]]";
        prefs().edit().putString("key_preference_favorites", eight).commit();
        ContentFragment f = open(a, 1);
        f.favoriteButton.performClick();
        assertTrue(dialogSays(R.string.watch_ad_to_add));
        button(AlertDialog.BUTTON_NEGATIVE);
        // Declining the ad leaves the stored favourites unchanged.
        assertEquals(eight, prefs().getString("key_preference_favorites", null));
        f.favoriteButton.performClick();
        fullscreen.FullScreenAd ad = app().adConfig.interstitial;
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(ad.shown);
        // Accepting shows the ad and appends tutorial 1's entry at the end.
        assertEquals(eight.replace("]]", "],[0,1]]"), prefs().getString("key_preference_favorites", null));
        assertEquals(R.drawable.ic_favorite_on, heart(f));
    }
}

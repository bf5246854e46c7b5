/*
 * Tests the more-apps screen reached from the toolbar menu. It checks a grid of products grouped
 * by type under headers that span the full width, and links that open the store app or fall back
 * to a browser. moreApps() keeps the launched activity in the static field a, which opensStore
 * reads, so each test must call moreApps() first.
 */
package app.tutorials;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.products.ProductList;
import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class MoreAppsFragmentTest extends AppTestCase {
    static AppActivity a;

    static Toolbar moreApps() throws Exception {
        // Waits for the tutorial list first so the toolbar and its menu exist before the item is
        // chosen.
        a = launch(20).get();
        TutorialsListTest.list(a, null);
        TutorialsListTest.toolbar(a).getMenu().performIdentifierAction(R.id.itemMoreApps, 0);
        idle();
        return TutorialsListTest.toolbar(a);
    }

    /** The click sends a store intent for the link, or opens the link in a browser where no store app is. */
    static void opensStore(Runnable click, String link) {
        click.run();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals(link, store.getDataString());
        // With checkActivities(true), Robolectric throws when no activity resolves an intent, so
        // the second click cannot reach the store package and must fall back. The resolver
        // registered for the plain VIEW intent lets that fallback start, and filterEquals then
        // checks it carries no store package.
        shadowOf(app()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(browser, info);
        click.run();
        assertTrue(shadowOf(a).getNextStartedActivity().filterEquals(browser));
    }

    @Test
    public void moreAppsListsProductsByTypeUnderFullWidthHeaders() throws Exception {
        Toolbar toolbar = moreApps();
        assertEquals(a.getString(R.string.more_apps), toolbar.getTitle().toString());
        RecyclerView grid = a.findViewById(R.id.recyclerView);
        // The adapter is set asynchronously, so this polls for up to about three seconds.
        for (int i = 0; i < 300 && grid.getAdapter() == null; i++) { Thread.sleep(10); idle(); }
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            ProductList.ProductItem item = ((ProductList.ProductAdapter) grid.getAdapter()).items.get(i);
            // Each entry is the span size followed by "t" plus the type for a product, or by the
            // header text. For example, "3Pixel art" is a header over 3 columns and "1t2" is a
            // type 2 product in one column. The first group, type 1, has no header here.
            rows.add(spans.getSpanSize(i) + (item instanceof ProductList.ProductItem.ProductEntry
                    ? "t" + ((ProductList.ProductItem.ProductEntry) item).product.getType()
                    : texts(TutorialsListTest.row(grid, i)).get(0)));
        }
        assertEquals(Arrays.asList("1t1", "1t1", "1t1", "3Pixel art", "1t2", "1t2", "3Origami", "1t3", "1t3"), rows);
        // The first grid item opens the store page for its package.
        opensStore(() -> TutorialsListTest.row(grid, 0).performClick(), TutorialsListTest.STORE + "com.example.draw.animals");
        // The navigation button leads back to the tutorial list.
        TutorialsListTest.navButton(a).performClick();
        idle();
        assertTrue(screen(a) instanceof TutorialsFragment);
    }

    @Test
    public void developerPageItemOpensTheDeveloperPage() throws Exception {
        Toolbar toolbar = moreApps();
        opensStore(() -> toolbar.getMenu().performIdentifierAction(R.id.itemDeveloperPage, 0),
                "https://play.google.com/store/apps/developer?id=ExampleStudio");
    }
}

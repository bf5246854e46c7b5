/*
 * Coroutine body that fills the category drawer of a TutorialsFragment and sets its toolbar
 * navigation. It builds the category list from the category_icons array resource, but only while
 * the shared ProductCatalog holds none. Each category becomes a selectable item, marked selected
 * when its id equals the fragment's categoryId. The items and the fragment's categoryClickListener
 * then go to a new CategoryAdapter. The toolbar button opens the drawer when categories exist;
 * otherwise it uses a SwitchClickListener and the drawer is locked closed. Nothing changes when no
 * AppActivity is found.
 */
package app.tutorials;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.catalog.CatalogBase;
import app.catalog.ProductCatalog;
import app.overlay.ActivityHelper;
import app.theme.Category2;
import app.theme.CategoryIcon;
import app.ui.listeners.SwitchClickListener;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;

@DebugMetadata(c = "dravalio.draw.tutorials.howtodraw.screens.TutorialsFragment$loadCategories$1",
        f = "TutorialsFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadCategoriesCoroutine extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final TutorialsFragment fragment;

    public LoadCategoriesCoroutine(TutorialsFragment fragment, Continuation<? super LoadCategoriesCoroutine> continuation) {
        // Arity 2 matches Function2, whose arguments are the scope and the continuation.
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> continuation) {
        // Returns a new instance bound to the same fragment; value is ignored because the lambda
        // takes nothing from its receiver.
        return (Continuation<Unit>) (Continuation) new LoadCategoriesCoroutine(fragment, (Continuation) continuation);
    }

    @Override
    @Nullable
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each invoke runs a fresh instance, so two launches never share continuation state.
        return new LoadCategoriesCoroutine(fragment, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows if the coroutine was resumed with a failure; on entry through invoke the result
        // is Unit.
        ResultKt.throwOnFailure(result);
        AppActivity activity = ActivityHelper.getAppActivity(fragment);
        if (activity != null) {
            TutorialsFragment tutorials = fragment;
            int i = TutorialsFragment.DEFAULT_CATEGORY_ID;
            List<CategoryPicker.CategoryItem> list = new ArrayList<>();
            CatalogBase catalog = ProductCatalog.INSTANCE;
            // The list lives in the ProductCatalog singleton and is built only while it is empty,
            // so later loads and other fragments reuse it.
            if (catalog._myCategories.isEmpty()) {
                Resources resources = activity.getResources();
                String packageName = activity.getPackageName();
                // The array is looked up by name; if it does not exist the identifier is 0 and
                // obtainTypedArray throws Resources.NotFoundException.
                int identifier = resources.getIdentifier("category_icons", "array", packageName);
                TypedArray icons = resources.obtainTypedArray(identifier);
                int size = icons.length();
                ArrayList icons2 = new ArrayList(size);
                for (int i2 = 0; i2 < size; i2++) {
                    // -1 is returned for an entry that is not a resource reference.
                    int resId = icons.getResourceId(i2, -1);
                    // The id is the index minus one: entry 0 gets -1 and entry 3 gets 2.
                    CategoryIcon icon = new CategoryIcon(i2 - 1, packageName, resId);
                    icons2.add(icon);
                }
                catalog._myCategories = icons2;
                // Recycling returns the TypedArray for reuse, so it must not be read after this
                // point.
                icons.recycle();
            }
            Iterator<? extends Category2> it = catalog._myCategories.iterator();
            while (true) {
                // z starts true for every category and is cleared unless the id equals categoryId.
                // For example, categoryId 2 selects the entry built from icon index 3 when the
                // list came from the icons.
                boolean z = true;
                if (!it.hasNext()) {
                    break;
                }
                Category2 category = it.next();
                if (category.getId() != tutorials.categoryId) {
                    z = false;
                }
                CategoryPicker.CategoryItem.SelectableCategory selectableCategory =
                        new CategoryPicker.CategoryItem.SelectableCategory(category, z);
                list.add(selectableCategory);
            }
            CategoryPicker categoryPicker = fragment.categoriesRecyclerView;
            Function3<View, CategoryPicker.CategoryItem, Integer, Unit> listener = fragment.categoryClickListener;
            RecyclerView recyclerView = categoryPicker.recyclerView;
            // A new adapter is built on every load and replaces any previous one when setAdapter
            // runs.
            CategoryPicker.CategoryAdapter adapter = new CategoryPicker.CategoryAdapter();
            adapter.items = list;
            adapter.notifyDataSetChanged();
            adapter.itemClickListener = listener;
            recyclerView.setAdapter(adapter);
            Toolbar toolbar = fragment.toolbar;
            TutorialsFragment tutorialsFragment = fragment;
            // Any category gives a drawer-opening icon; an empty list gives the other icon, wired
            // to SwitchClickListener(activity, 1).
            if (list.size() > 0) {
                int i4 = R.drawable.ic_categories;
                toolbar.setNavigationIcon(i4);
                toolbar.setNavigationOnClickListener(new DrawerOpenClickListener(tutorialsFragment));
            } else {
                int i5 = R.drawable.ic_more_apps;
                toolbar.setNavigationIcon(i5);
                toolbar.setNavigationOnClickListener(new SwitchClickListener(activity, 1));
                DrawerLayout drawerLayout = tutorialsFragment.drawerLayout;
                // Locking the drawer closed also stops users from swiping open an empty drawer.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
        // No suspending call comes before this point, so the body always finishes in one pass.
        return Unit.INSTANCE;
    }
}

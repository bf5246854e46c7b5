/*
 * Fragment that shows a grid of products under a toolbar. onCreateView inflates the list layout,
 * wraps its RecyclerView in a ProductList helper and finds the toolbar. onViewCreated then sets
 * the toolbar's title, back navigation and menu, installs a grid layout manager and starts
 * LoadProductsCoroutine. The two listener fields handle menu taps and product taps through the
 * hosting AppActivity. onDestroyView undoes this wiring and drops the view references, because the
 * fragment instance can outlive its view.
 */
package app.tutorials;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.AppNavFragment;
import app.overlay.ActivityHelper;
import app.products.ProductList;
import app.products.ProductSpanSizeLookup;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;

public final class MoreAppsFragment extends Fragment {

    public static final int DEFAULT_POSITION = 0;

    // The Toolbar widget.
    public Toolbar toolbar = null;

    // The RecyclerView widget and its helper class.
    public ProductList productsView = null;

    @Override
    public void onDestroyView() {

        // It clears the adapter's itemListener, then detaches the adapter, then the toolbar
        // listeners. Afterwards the discarded views hold none of these listeners, and the fragment
        // holds no views.
        super.onDestroyView();
        // productsView is assigned in onCreateView, which has always run when there is a view to
        // destroy.
        ProductList products = productsView;
        RecyclerView recyclerView = products.recyclerView;
        RecyclerView.Adapter<?> adapter;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        } else {
            adapter = null;
        }
        ProductList.ProductAdapter productAdapter;
        // instanceof is false for null, so a missing RecyclerView or adapter skips straight to
        // detaching.
        if (adapter instanceof ProductList.ProductAdapter) {
            productAdapter = (ProductList.ProductAdapter) adapter;
        } else {
            productAdapter = null;
        }
        if (productAdapter != null) {
            productAdapter.itemListener = null;
        }
        RecyclerView currentRecyclerView = products.recyclerView;
        if (currentRecyclerView != null) {
            currentRecyclerView.setAdapter(null);
        }
        // From here on, the helper's recyclerView is null until onCreateView builds a new helper.
        products.recyclerView = null;
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(null);
        }
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(null);
        }
        toolbar = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        // bind the ProductList helper instance
        productsView = new ProductList(rootView.findViewById(R.id.recyclerView));
        toolbar = rootView.findViewById(R.id.toolbar);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        toolbar.setTitle(R.string.more_apps);
        toolbar.setNavigationOnClickListener(new BackButtonListener(this));
        toolbar.inflateMenu(R.menu.developer_page);
        // menuItemListener is set by a field initializer, which Java runs during construction even
        // though it is declared further down, so it is non-null here.
        toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(menuItemListener));

        RecyclerView recyclerView = productsView.recyclerView;
        recyclerView.setHasFixedSize(true);

        // The column count comes from resources.
        int spanCount = recyclerView.getResources().getInteger(R.integer.columns_products);
        GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), spanCount);

        manager.setSpanSizeLookup(new ProductSpanSizeLookup(recyclerView, spanCount));

        // Apply the layout manager.
        recyclerView.setLayoutManager(manager);

        LifecycleOwner lifecycle = getViewLifecycleOwner();
        // The coroutine runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and started again for each new view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycle), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadProductsCoroutine(this));
    }

    public final Function1<MenuItem, Boolean> menuItemListener = new MenuItemClickListener();

    public final Function3<View, ProductList.ProductItem, Integer, Unit> itemClickListener = new TutorialSelectListener();

    private final class MenuItemClickListener extends Lambda<Boolean> implements Function1<MenuItem, Boolean> {

        MenuItemClickListener() {
            super(1);
        }

        @Override
        public Boolean invoke(MenuItem item) {
            AppActivity activity = ActivityHelper.getAppActivity(MoreAppsFragment.this);
            // Only the developer-page item does anything, and only while an AppActivity is
            // present.
            if (activity != null && item.getItemId() == R.id.itemDeveloperPage) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                    // Limiting the intent to the store app's package makes startActivity throw
                    // ActivityNotFoundException when that app is absent. The catch then opens the
                    // same address through openLink.
                    intent.setPackage("com.android.vending");
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    activity.openLink("https://play.google.com/store/apps/developer?id=ExampleStudio");
                }
            }
            // false is returned in every case, including after the developer-page item is handled.
            return false;
        }
    }

    private final class TutorialSelectListener extends Lambda<Unit>
            implements Function3<View, ProductList.ProductItem, Integer, Unit> {

        TutorialSelectListener() {
            super(3);
        }

        @Override
        public Unit invoke(View view, ProductList.ProductItem item, Integer integer) {
            // AppActivity is assigned to an AppNavFragment variable, so it is of that type; a null
            // result means there is no activity and the tap is ignored.
            AppNavFragment navigation = ActivityHelper.getAppActivity(MoreAppsFragment.this);
            if (navigation != null) {
                if (item instanceof ProductList.ProductItem.ProductEntry) {
                    navigation.openPlayStore(((ProductList.ProductItem.ProductEntry) item).product.getPackageName());
                } else {
                    // Any item other than a ProductEntry throws here, but only when an activity is
                    // present.
                    throw new IllegalArgumentException("Invalid item provided");
                }
            }
            return Unit.INSTANCE;
        }
    }
}

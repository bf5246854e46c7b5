package app.tutorials

import app.catalog.ProductCatalog
import app.overlay.ActivityHelper
import app.products.ProductsView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dravalio.draw.pixel.monsters.R

suspend fun ProductsFragment.loadProducts() {
    // Loads nothing when no activity is found.
    val activity = ActivityHelper.getAppActivity(this) ?: return

    // Build the product list off the main thread: three product groups separated by section headers.
    val products = withContext(Dispatchers.IO) {
        val list = ArrayList<ProductsView.Item>()
        // List order is display order: a group's header is added after the group before it.
        ProductCatalog.getProductsByType(activity, 1).forEach {
            list.add(ProductsView.Item.Product(it))
        }
        list.add(ProductsView.Item.Header(activity.getString(R.string.pixel_art)))

        ProductCatalog.getProductsByType(activity, 2).forEach {
            list.add(ProductsView.Item.Product(it))
        }
        list.add(ProductsView.Item.Header(activity.getString(R.string.origami)))

        ProductCatalog.getProductsByType(activity, 3).forEach {
            list.add(ProductsView.Item.Product(it))
        }
        list
    }

    // Runs back on the caller's context after withContext, and throws if recyclerView is null.
    productsRecyclerView.recyclerView!!.run {
        adapter = ProductsView.Adapter().apply {
            items = products
            notifyDataSetChanged()
            listener = itemClickListener
        }
    }
}

/*
 * Builds the product list for MoreAppsFragment and shows it in its RecyclerView.
 * LoadProductsCoroutine is a suspend function object that only calls loadProducts. The list is
 * assembled on the IO dispatcher, then an adapter is attached after the coroutine resumes in its
 * original context.
 */
package app.tutorials

import app.catalog.ProductCatalog
import app.overlay.ActivityHelper
import app.products.ProductList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dravalio.draw.pixel.monsters.R

/** The block MoreAppsFragment launches on its view's lifecycle scope. */
class LoadProductsCoroutine(private val fragment: MoreAppsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.loadProducts()
}

suspend fun MoreAppsFragment.loadProducts() {
    // If no activity is available, nothing is loaded and the view is left unchanged.
    val activity = ActivityHelper.getAppActivity(this) ?: return

    // Build the product list off the main thread: three product groups separated by section headers.
    val products = withContext(Dispatchers.IO) {
        val list = ArrayList<ProductList.ProductItem>()
        ProductCatalog.getProductsByType(activity, 1).forEach {
            list.add(ProductList.ProductItem.ProductEntry(it))
        }
        // Each header is added after the entries of the group before it, so here it follows the
        // type 1 products.
        list.add(ProductList.ProductItem.Header(activity.getString(R.string.pixel_art)))

        ProductCatalog.getProductsByType(activity, 2).forEach {
            list.add(ProductList.ProductItem.ProductEntry(it))
        }
        list.add(ProductList.ProductItem.Header(activity.getString(R.string.origami)))

        ProductCatalog.getProductsByType(activity, 3).forEach {
            list.add(ProductList.ProductItem.ProductEntry(it))
        }
        list
    }

    // Throws NullPointerException if recyclerView is null; a new adapter is built on every load.
    productsView.recyclerView!!.run {
        adapter = ProductList.ProductAdapter().apply {
            items = products
            notifyDataSetChanged()
            itemListener = itemClickListener
        }
    }
}

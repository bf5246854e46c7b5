/*
 * Reads products and tutorials from raw JSON resources of the running app into the shared products
 * and catalog state inherited from CatalogBase, and answers product queries from that state.
 * loadProducts turns each array entry into a Category. loadCatalog builds tutorials, restores
 * saved marks from the application's preferences and stores the list under the app's package. The
 * product queries call loadProducts first whenever products is empty, so they work before any
 * explicit load.
 */
package app.catalog

import android.content.Context
import app.common.AbstractApplication
import app.theme.Category
import app.theme.ColorSwatchItem
import app.theme.Product
import app.theme.SimpleItem
import app.theme.Tutorial
import java.util.Random
import org.json.JSONArray

object ProductCatalog : CatalogBase() {

    fun loadProducts(appContext: Context){
        val res = appContext.resources
        val pkg = appContext.packageName
        // getIdentifier yields 0 when no such resource exists, and openRawResource then throws
        // Resources.NotFoundException.
        val resId = res.getIdentifier("products", "raw", pkg)

        val json = res.openRawResource(resId).bufferedReader().use { it.readText() }

        products = JSONArray(json).let {
            List(it.length()) { k ->
                it.getJSONObject(k).let { js ->
                    with(JSON_HELPER) {
                        Category(js.i("t"), js.s("p"))
                    }
                }
            }
        }
    }

    fun loadCatalog(appContext: Context){
        val res = appContext.resources
        val pkg = appContext.packageName
        val resId = res.getIdentifier("source", "raw", pkg)

        val json = res.openRawResource(resId).bufferedReader().use { it.readText() }

        // An empty v selects SimpleItem, which gets s but not w, h or v; any other v selects
        // ColorSwatchItem, which gets w, h and v but not s.
        val factory: (String, Int, Int, Boolean, String, Int, Int, Int, String, Map<String, String>) -> Tutorial =
            { pkg, id, c, n, t, s, w, h, v, p ->
                if (v.isEmpty())
                    SimpleItem(pkg,id,c,n,s,t ,p)
                else
                    ColorSwatchItem(pkg,id,c,n,t ,w,h,v,p)
            }

        val list = JSONArray(json).let { array ->
            List(array.length()) { k ->
                array.getJSONObject(k).let { js ->
                    with(JSON_HELPER) {
                        // Arguments follow the factory's parameter order; n becomes true only for
                        // exactly 1, so 0 or 2 both give false.
                        factory(
                            /*. 0 .*/ pkg,
                            /*. 1 .*/ js.i("i"),
                            /*. 2 .*/ js.i("c"),
                            /*. 3 .*/ js.i("n") == 1,
                            /*. 4 .*/ js.s("t"),
                            /*. 5 .*/ js.i("s"),
                            /*. 6 .*/ js.i("w"),
                            /*. 7 .*/ js.i("h"),
                            /*. 8 .*/ js.s("v"),
                            /*. 9 .*/ LinkedHashMap<String, String>().apply {
                                // Every key of the object is copied, including those already
                                // passed as separate arguments.
                                for (key in js.keys()) put(key, js.getString(key))
                            }
                        )
                    }
                }
            }
        }

        (appContext.applicationContext as AbstractApplication).let { catalogApp ->
            catalogApp.preferences.getMarkedItems().forEach { pair ->
                // A saved entry whose tutorial is no longer in the catalog is skipped.
                list.firstOrNull { it.id == pair.second }?.setMarked(true)
            }
        }

        // The whole catalog is replaced by a single entry for this package.
        catalog = mutableMapOf(pkg to list)
    }

    fun getProductsByType(
         appContext: Context,
         type: Int
    ): List<Product>{
        // If the resource holds an empty array, products stays empty and is reloaded on every
        // call.
        if (products.isEmpty()){
            loadProducts(appContext)
        }
        return products.filter { it.type == type }
    }

    fun pickRandomProducts(
        appContext: Context,
        count: Int,
        packageName: String = ""
    ): Set<Product>{
        if (products.isEmpty()){
            loadProducts(appContext)
        }
        val curPackage = appContext.packageName
        val picked = mutableSetOf<Product>()

        val rnd = Random()
        // first throws NoSuchElementException when no product has the requested package.
        if (packageName.isNotEmpty() && packageName != curPackage) {
            //ensure that theme is always present if differ from current application package
            // pkg -> prod.pkg && pkg != current.pkg
            picked.add( products.first { it.packageName == packageName  } )
        }
        // The set drops duplicates, so count is capped at the distinct products outside the
        // current package; a product forced in above counts toward count.
        val available = products.filter { it.packageName != curPackage }.toSet().size
        // With count 5 and three distinct products outside the current package, the loop stops at
        // three; a count of zero or less returns an empty set.
        while (picked.size < minOf(count, available)){
            // Indexes span all products, so draws from the current package are simply retried.
            val product = products[rnd.nextInt(products.size)]
            if (product.packageName != curPackage){
                picked.add( product )
            }
        }
        return picked
    }

    /**
     * Supplies the i and s readers used inside the with blocks.
     */
    private val JSON_HELPER = JsonHelper()
}

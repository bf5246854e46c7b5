package app.catalog

import app.theme.Category2
import app.theme.Product
import app.theme.Tutorial

/** The loaded catalog: other apps' products, tutorials by package name and drawer categories. */
abstract class CatalogBase {
    @JvmField var products: List<Product> = emptyList()
    @JvmField var catalog: MutableMap<String, List<Tutorial>> = mutableMapOf()
    @JvmField var _myCategories: List<Category2> = emptyList()
}

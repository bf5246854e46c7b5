package app.theme

/** A category of the tutorials drawer. */
abstract class Category2(val id: Int) {
    /** The drawable resource id of the category's icon. */
    abstract fun getIcon(): Int
}

class CategoryIcon(id: Int, val packageName: String, private val iconRes: Int) : Category2(id) {
    override fun getIcon() = iconRes
}

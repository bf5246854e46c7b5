package app.theme

import android.content.res.Configuration

/** A drawing tutorial; the get-form functions name the list-item properties for its callers. */
abstract class Tutorial {
    /** The package name of the app the tutorial belongs to. */
    abstract val title: String
    abstract val id: Int
    /** The category id. */
    abstract val columnCount: Int
    /** True when opening the tutorial needs a rewarded ad. */
    abstract val isSelected: Boolean
    abstract val subtitle: String
    /** The number of pages. */
    abstract val itemCount: Int
    abstract val imageUrl: Any?
    /** What page [row] shows: an image address, or pixel data for PixelBitmapRenderer. */
    abstract fun getRowData(row: Int): Any?
    open fun describe(context: Configuration): String = subtitle

    // Favorite and marked are one flag: the stored favorites mark the tutorials on load.
    private var favorite = false
    fun isFavorite() = favorite
    fun setFavorite(value: Boolean) { favorite = value }
    fun isMarked() = favorite
    fun setMarked(value: Boolean) { favorite = value }

    fun getPackageName() = title
    fun getCategoryId() = columnCount
    fun requiresAd() = isSelected
    fun getPageCount() = itemCount
    fun getName(config: Configuration) = describe(config)
    fun getInfo() = itemCount.toString()
}

/** Base of the catalog's tutorials; args keeps every field of the tutorial's JSON object. */
abstract class ListItem(val args: Map<String, String>) : Tutorial()

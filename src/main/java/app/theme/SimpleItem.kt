/*
 * Supplies a tutorial's pictures as asset addresses; ImageLoader hands them to Glide because they
 * are strings, not pixel arrays.
 */
package app.theme

/** A tutorial of image pages: assets images/<id>.png, pages images/<id>/<page>.png. */
class SimpleItem(
    override val title: String,
    override val id: Int,
    override val columnCount: Int,
    override val isSelected: Boolean,
    override val itemCount: Int,
    override val subtitle: String,
    args: Map<String, String>
) : ListItem(args) {
    override val imageUrl: Any? get() = "file:///android_asset/images/$id.png"
    /**
     * Row is ContentState's page index, so page 0 of tutorial 7 reads images/7/0.png.
     */
    override fun getRowData(row: Int): Any? = "file:///android_asset/images/$id/$row.png"
}

/*
 * Tells a GridLayoutManager how many of its columns each row of the attached adapter takes, read
 * from that row's view type.
 */
package app.products;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dravalio.draw.pixel.monsters.R;

/** Headers take the whole row; products take one column each. */
public final class ProductSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RecyclerView recyclerView;
    public final int columns;

    public ProductSpanSizeLookup(RecyclerView recyclerView, int columns) {
        this.recyclerView = recyclerView;
        this.columns = columns;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // With no adapter attached, every position spans the full row; any view type other than
        // item_product counts as a header.
        return adapter != null && adapter.getItemViewType(position) == R.layout.item_product ? 1 : columns;
    }
}

package app.tutorials;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dravalio.draw.pixel.monsters.R;

/**
 * Tutorials fill one grid cell each; every other row of the list spans the full width.
 */
public final class TutorialSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final RecyclerView recyclerView;
    public final int columns;

    public TutorialSpanSizeLookup(RecyclerView recyclerView, int columns) {
        this.recyclerView = recyclerView;
        this.columns = columns;
    }

    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        return adapter != null && adapter.getItemViewType(position) == R.layout.item_tutorial_flat ? 1 : columns;
    }
}

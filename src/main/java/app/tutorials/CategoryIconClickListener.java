/*
 * Click handler for one category icon row. It reads the holder's item listener when the click
 * happens and calls it with the clicked view, the bound item and the holder's current adapter
 * position.
 */
package app.tutorials;

import android.view.View;

import kotlin.jvm.functions.Function3;

/**
 * Forwards a click on a category icon to the holder's item listener, together with its item.
 */
public final class CategoryIconClickListener implements View.OnClickListener {
    public final CategoryPicker.CategoryViewHolder.IconViewHolder holder;
    public final CategoryPicker.CategoryItem.SelectableCategory item;

    public CategoryIconClickListener(CategoryPicker.CategoryViewHolder.IconViewHolder holder,
                                     CategoryPicker.CategoryItem.SelectableCategory item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A null listener makes the click do nothing.
        Function3 listener = holder.itemClickListener;
        if (listener != null) {
            listener.invoke(view, item, holder.getAdapterPosition());
        }
    }
}

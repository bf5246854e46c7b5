/*
 * Wraps a RecyclerView that shows selectable category icons. CategoryAdapter maps each
 * SelectableCategory to the item_category layout and creates an IconViewHolder for it. On bind it
 * copies the adapter's click listener to the holder and sets the category icon. A selected item
 * gets a filled circle tinted with the theme primary color, and an unselected one gets a stroked
 * circle tinted white. Clicks go to a CategoryIconClickListener built from the holder and its
 * item. Callers change the public items list directly and must notify the adapter afterwards.
 */
package app.tutorials;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.theme.Category2;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import dravalio.draw.pixel.monsters.R;

public final class CategoryPicker {
    public RecyclerView recyclerView;

    public CategoryPicker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static final class CategoryAdapter extends RecyclerView.Adapter {
        /**
         * Starts empty, so the list shows nothing until callers assign items.
         */
        public List<CategoryItem> items = new ArrayList<>();
        /**
         * Copied onto each holder at bind time, so a new listener reaches only holders bound after
         * the change.
         */
        public Function3<? super View, ? super CategoryItem, ? super Integer, Unit> itemClickListener;

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return this.items.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemViewType(int i) {
            CategoryItem categoryItem = this.items.get(i);
            if (categoryItem instanceof CategoryItem.SelectableCategory) {
                return R.layout.item_category;
            }
            throw new NoWhenBranchMatchedException();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            Intrinsics.checkNotNullParameter(viewHolder, "holder");
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            // Recycled holders pick up the adapter's current listener each time they are rebound.
            categoryViewHolder.itemClickListener = this.itemClickListener;
            if (categoryViewHolder instanceof CategoryViewHolder.IconViewHolder) {
                CategoryViewHolder.IconViewHolder iconViewHolder = (CategoryViewHolder.IconViewHolder) categoryViewHolder;
                CategoryItem.SelectableCategory categoryItem = (CategoryItem.SelectableCategory) this.items.get(i);
                Intrinsics.checkNotNullParameter(categoryItem, "item");
                // The icon value must be an Integer resource id, or the cast throws
                // ClassCastException.
                iconViewHolder.iconView.setImageResource((Integer) categoryItem.category.getIcon());
                if (categoryItem.selected) {
                    iconViewHolder.iconView.setBackgroundResource(R.drawable.background_btn_circle_filled_flat);
                    iconViewHolder.iconView.setColorFilter(iconViewHolder.primaryColor);
                } else {
                    iconViewHolder.iconView.setBackgroundResource(R.drawable.background_btn_circle_stroke_flat);
                    // -1 is 0xFFFFFFFF, opaque white as an ARGB color int.
                    iconViewHolder.iconView.setColorFilter(-1);
                }
                // A fresh listener per bind replaces the one left from the holder's previous item,
                // so clicks always refer to the item currently shown.
                iconViewHolder.itemView.setOnClickListener(new CategoryIconClickListener(iconViewHolder, categoryItem));
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false);
            if (i == R.layout.item_category) {
                Intrinsics.checkNotNullExpressionValue(inflate, "view");
                return new CategoryViewHolder.IconViewHolder(inflate);
            }
            // Reached for any view type other than item_category, which getItemViewType never
            // returns.
            throw new IllegalArgumentException("Invalid view type provided");
        }
    }

    public static abstract class CategoryViewHolder extends RecyclerView.ViewHolder {
        public Function3<? super View, ? super CategoryItem, ? super Integer, Unit> itemClickListener;

        public CategoryViewHolder(View view) {
            super(view);
        }

        public static final class IconViewHolder extends CategoryViewHolder {
            public final ImageView iconView;
            public final int primaryColor;

            public IconViewHolder(View view) {
                super(view);
                View findViewById = view.findViewById(R.id.iconView);
                Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(CR.id.iconView)");
                this.iconView = (ImageView) findViewById;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                // Resolved once when the holder is created and reused on every bind of that
                // holder.
                this.primaryColor = util.ContextUtils.resolveColor(context, R.attr.appPrimaryColor);
            }
        }
    }

    public static abstract class CategoryItem {
        public static final class SelectableCategory extends CategoryItem {
            public final Category2 category;
            /**
             * Mutable, but a change shows only after the adapter rebinds that position.
             */
            public boolean selected;

            public SelectableCategory(Category2 category2, boolean z) {
                this.category = category2;
                this.selected = z;
            }
        }
    }
}

/*
 * Wraps the more-apps RecyclerView with an adapter that mixes header rows and product rows. The
 * adapter returns each row's layout resource as its view type and inflates that resource directly.
 * It binds a header's title into textView and loads a product's asset image with Glide. It passes
 * product clicks on with the view, the item and the current adapter position; headers get no click
 * listener.
 */
package app.products;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.theme.Product;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import dravalio.draw.pixel.monsters.R;

/** Backs the more-apps grid: products of other apps under section headers. */
public final class ProductList {

    public static abstract class ProductItem {

        public static final class ProductEntry extends ProductItem {
            public final Product product;

            public ProductEntry(Product product) {
                this.product = product;
            }
        }

        public static final class Header extends ProductItem {
            public final String title;

            public Header(String title) {
                this.title = title;
            }
        }
    }

    public static final class ProductAdapter extends RecyclerView.Adapter<ItemHolder> {

        public List<ProductItem> items = new ArrayList<>();

        public Function3<? super View, ? super ProductItem, ? super Integer, Unit> itemListener;

        @Override
        public int getItemCount() {
            return items.size();
        }

        // The layout id doubles as the view type.
        @Override
        public int getItemViewType(int position) {
            // ProductSpanSizeLookup compares against item_product, so both classes must agree on
            // this mapping.
            return items.get(position) instanceof ProductItem.Header
                    ? R.layout.item_product_header : R.layout.item_product;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            ProductItem item = items.get(position);
            if (item instanceof ProductItem.Header) {
                ((TextView) holder.itemView.findViewById(R.id.textView)).setText(((ProductItem.Header) item).title);
            } else {
                ImageView image = holder.itemView.findViewById(R.id.imageView);
                // Glide.with(image) ties the load to the view's lifecycle, and a new load into a
                // recycled view replaces its earlier request.
                Glide.with(image).load(((ProductItem.ProductEntry) item).product.getImageUrl()).into(image);
                // Header and product rows have different view types, so a product holder is never
                // reused for a header and headers never carry this listener.
                holder.itemView.setOnClickListener(view -> {
                    if (itemListener != null) {
                        itemListener.invoke(view, item, holder.getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is a layout id from getItemViewType, so it can be inflated as it is.
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View view) {
            super(view);
        }
    }

    public RecyclerView recyclerView;

    public ProductList(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}

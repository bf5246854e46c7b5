/*
 * Multi-type RecyclerView list of tutorials, products, subtitles and a rating widget.
 * getItemViewType maps each ListItem subclass to a layout id, which also serves as the view type.
 * onCreateViewHolder inflates that layout and picks the matching ItemHolder. onBindViewHolder
 * casts the item at the position to the subclass that type implies. The adapter's single
 * itemListener is given to each holder on bind and reaches the click handlers through the holder.
 * The outer class only keeps the RecyclerView reference.
 */
package app.tutorials;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import app.theme.Product;
import app.theme.Tutorial;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

import laa.code.base.common.ui.views.HorizontalImageListLayout;
import laa.code.base.common.ui.views.OptionSelectionLayout;

import dravalio.draw.pixel.monsters.R;

public final class TutorialList {

    // The data items.
    public static abstract class ListItem {

        // A set of products shown as a horizontal image list.
        public static final class ProductSetItem extends ListItem {
            @NotNull
            public final Set<Product> products;

            public ProductSetItem(@NotNull Set<? extends Product> products) {
                // The caller's set is stored as is, not copied, through an unchecked cast, so
                // later changes to it show up on the next bind.
                this.products = (Set<Product>) products;
            }
        }

        // Wrapper around a direct product
        public static final class DirectProductItem extends ListItem {
            /**
             * product supplies the image URL, while title is shown as the row text.
             */
            public final Product product;
            public final String title;

            public DirectProductItem(Product product, String title) {
                this.product = product;
                this.title = title;
            }
        }
        public static final class TutorialItem extends ListItem {
            @NotNull
            public final Tutorial tutorial;

            public TutorialItem(@NotNull Tutorial tutorial) {
                this.tutorial = tutorial;
            }
        }

        // Subtitles: they are used as headers
        public static final class SubtitleItem extends ListItem {
            public final String title;

            public SubtitleItem(String title) {
                this.title = title;
            }
        }

        public static final class RateItem extends ListItem {

            public int rating;

            public RateItem(int rating) {
                this.rating = rating;
            }
        }
        public ListItem() {}
    }

    // The Recyclerview adapter.
    public static final class ListAdapter extends RecyclerView.Adapter<ItemHolder> {

        // The items list
        @NotNull
        public List<ListItem> items = new ArrayList<>();

        // Item click listener
        public Function3<? super View, ? super ListItem, ? super Integer, Unit> itemListener;

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // For example, a TutorialItem gets R.layout.item_tutorial_flat, which
            // onCreateViewHolder maps back to TutorialHolder.
            ListItem item = items.get(position);
            if (item instanceof ListItem.RateItem) {
                return R.layout.item_rate;
            } else if (item instanceof ListItem.ProductSetItem) {
                return R.layout.item_product_set_card;
            } else if (item instanceof ListItem.TutorialItem) {
                return R.layout.item_tutorial_flat;
            } else if (item instanceof ListItem.DirectProductItem) {
                return R.layout.item_direct_product;
            } else if (item instanceof ListItem.SubtitleItem) {
                return R.layout.item_subtitle;
            } else {
                // Reached only by a ListItem subclass other than the five listed.
                throw new NoWhenBranchMatchedException();
            }
        }

        @Override
        public final void onBindViewHolder(ItemHolder holder, int position) {
            // The listener is copied to a holder only on bind, so a replaced itemListener reaches
            // a holder when that holder is next rebound.
            holder.itemListener = itemListener;

            // Each cast below relies on the holder having been created by getItemViewType for an
            // item of the same subclass at this position.
            if (holder instanceof ItemHolder.RateHolder) {
                ItemHolder.RateHolder rateHolder = (ItemHolder.RateHolder) holder;
                ListItem.RateItem rateItem = (ListItem.RateItem) items.get(position);
                // A new AgeSelectAction is built on each bind, capturing this item and holder.
                rateHolder.rateLayout.setViewClickListener(new AgeSelectAction(rateItem, rateHolder));
            } else if (holder instanceof ItemHolder.ImageListHolder) {
                ItemHolder.ImageListHolder imageListHolder = (ItemHolder.ImageListHolder) holder;
                ListItem.ProductSetItem productItem = (ListItem.ProductSetItem) items.get(position);

                // URLs are collected in the set's iteration order. elementAt walks the set from
                // its start for each index, so three products fill indexes 0, 1 and 2 in that
                // order.
                int size = productItem.products.size();
                final String[] urls = new String[size];
                for (int i = 0; i < size; i++) {
                    urls[i] = CollectionsKt.elementAt(productItem.products, i).getImageUrl();

                }

                // setImages gets one URL per product, and an empty array for an empty set.
                imageListHolder.imageList.setImages(urls);
                imageListHolder.imageList.setItemClickListener(new ViewHolderAction(imageListHolder, productItem));
            } else if (holder instanceof ItemHolder.TutorialHolder) {
                ItemHolder.TutorialHolder tutorialHolder = (ItemHolder.TutorialHolder) holder;
                ListItem.TutorialItem tutorialItem = (ListItem.TutorialItem) items.get(position);

                // The name depends on the item view's current Configuration, so a configuration
                // change shows up on the next bind.
                tutorialHolder.title.setText(tutorialItem.tutorial.getName(tutorialHolder.itemView.getResources().getConfiguration()));
                tutorialHolder.info.setText(tutorialItem.tutorial.getInfo());
                // INVISIBLE rather than GONE keeps the mark's space, so rows do not shift between
                // marked and unmarked tutorials.
                int visibility = tutorialItem.tutorial.isMarked() ? View.VISIBLE : View.INVISIBLE;
                // Visibility is set only when it differs, which skips a needless change on
                // rebinds.
                if (tutorialHolder.mark.getVisibility() != visibility) {
                    tutorialHolder.mark.setVisibility(visibility);
                }
                // Glide.with(view) ties the request to that view's lifecycle. into() on a recycled
                // ImageView cancels any request still loading for its previous item.
                RequestBuilder<Drawable> request = Glide.with(tutorialHolder.image)
                        .load(tutorialItem.tutorial.getImageUrl())
                        .transition(DrawableTransitionOptions.withCrossFade());
                // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped
                // bitmap. The float radius is truncated, so 10.5 px becomes 10.
                Transformation[] transformations = {new CenterCrop(), new RoundedCorners((int) tutorialHolder.cornerRadius)};
                request.transform(new MultiTransformation<Bitmap>(transformations)).into(tutorialHolder.image);
                // Clicking the row runs a new CategoryClickListener built for this holder and
                // tutorial item.
                tutorialHolder.itemView.setOnClickListener(new CategoryClickListener(tutorialHolder, tutorialItem));
            }
            else if (holder instanceof ItemHolder.DirectProductHolder) {
                ItemHolder.DirectProductHolder productHolder = (ItemHolder.DirectProductHolder) holder;
                ListItem.DirectProductItem productItem = (ListItem.DirectProductItem) items.get(position);

                productHolder.title.setText(productItem.title);
                RequestBuilder<Drawable> request = Glide.with(productHolder.image)
                        .load(productItem.product.getImageUrl())
                        .placeholder(android.R.color.transparent)
                        .transition(DrawableTransitionOptions.withCrossFade());
                request.centerCrop().into(productHolder.image);

                // A new listener is built per bind, capturing this holder and item; it reads the
                // holder's itemListener and position at click time.
                productHolder.itemView.setOnClickListener(new DirectProductClickListener(productHolder, productItem));
            }
            else if (holder instanceof ItemHolder.SubtitleHolder) {
                ItemHolder.SubtitleHolder subtitleHolder = (ItemHolder.SubtitleHolder) holder;
                ListItem.SubtitleItem subtitleItem = (ListItem.SubtitleItem) items.get(position);
                subtitleHolder.label.setText(subtitleItem.title);
            }
        }

        @Override
        public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent is used only for layout params, and attachToRoot is false because
            // RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            switch (viewType) {
                case R.layout.item_tutorial_flat:
                    return new ItemHolder.TutorialHolder(view);
                case R.layout.item_subtitle:
                    return new ItemHolder.SubtitleHolder(view);
                case R.layout.item_direct_product:
                    return new ItemHolder.DirectProductHolder(view);
                case R.layout.item_product_set_card:
                    return new ItemHolder.ImageListHolder(view);
                case R.layout.item_rate:
                    return new ItemHolder.RateHolder(view);
                default:
                    // Reached only for a view type that getItemViewType does not return.
                    throw new IllegalArgumentException("Invalid view type provided");
            }
        }
    }

    // The view holders.
    public static abstract class ItemHolder extends RecyclerView.ViewHolder {

        // The item selection listener.
        public Function3<? super View, ? super ListItem, ? super Integer, Unit> itemListener;

        /**
         * The constructor is private, so only the holder classes nested in TutorialList can extend
         * ItemHolder.
         */
        private ItemHolder(View view) {
            super(view);
        }
        // The instance of a tutorial in the list.
        public static final class TutorialHolder extends ItemHolder {
            public final ImageView image;
            public final TextView title;
            public final TextView info;
            public final ImageView mark;
            /**
             * Read once per holder from the card_corner_radius_min dimension, in pixels, as
             * getDimension returns.
             */
            public final float cornerRadius;

            public TutorialHolder(View view) {
                super(view);

                // Each lookup must find a view of the cast type or construction fails with
                // ClassCastException; a missing id leaves the field null instead.
                View imageView = view.findViewById(R.id.imageView);

                image = (ImageView) imageView;
                View textView = view.findViewById(R.id.textView);

                title = (TextView) textView;
                View infoView = view.findViewById(R.id.infoView);

                info = (TextView) infoView;
                View markView = view.findViewById(R.id.markView);
                mark = (ImageView) markView;
                cornerRadius = view.getResources().getDimension(R.dimen.card_corner_radius_min);
            }
        }

        // The list with images
        public static final class ImageListHolder extends ItemHolder {

            public final HorizontalImageListLayout imageList;

            public ImageListHolder(final View view) {
                super(view);

                View listView = view.findViewById(R.id.imageListView);

                imageList = (HorizontalImageListLayout) listView;
            }
        }

        // A subtitle.
        public static final class SubtitleHolder extends ItemHolder {
            public final TextView label;

            public SubtitleHolder(View view) {
                super(view);
                // findViewById also matches the view it is called on, so the inflated root itself
                // can be the TextView that carries the rootView id.
                View label = view.findViewById(R.id.rootView);
                this.label = (TextView) label;
            }
        }

        // A direct product item in the list
        public static final class DirectProductHolder extends ItemHolder {
            public final ImageView image;
            public final TextView title;

            public DirectProductHolder(View view) {
                super(view);

                View imageView = view.findViewById(R.id.imageView);

                image = (ImageView) imageView;
                View textView = view.findViewById(R.id.textView);

                title = (TextView) textView;
            }
        }
        // The rating widget.
        public static final class RateHolder extends ItemHolder {
            public final OptionSelectionLayout rateLayout;

            public RateHolder(View view) {
                super(view);
                View layoutView = view.findViewById(R.id.rateLayout);

                rateLayout = (OptionSelectionLayout) layoutView;
            }
        }
    }

    // Reference to the RecyclerView widget.
    public RecyclerView recyclerView;

    /**
     * The constructor only stores the reference; it installs no adapter or layout manager.
     */
    public TutorialList(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}

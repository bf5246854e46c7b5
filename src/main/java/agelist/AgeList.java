/*
 * Wraps a RecyclerView and supplies the adapter and holder that show ages as numbers. The adapter
 * keeps a plain list of AgeItem entries, inflates item_age for each row, writes each AgeValue's
 * age into the holder's textView, and forwards a click with the view, the bound item and the
 * holder's current adapter position.
 */
package agelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import dravalio.draw.pixel.monsters.R;

/**
 * The list of ages of the age screen in the wrapped RecyclerView.
 */
public final class AgeList {
    public RecyclerView recyclerView;

    public AgeList(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static abstract class AgeItem {
        public static final class AgeValue extends AgeItem {
            public final int age;

            public AgeValue(int age) {
                this.age = age;
            }
        }
    }

    public static final class AgeAdapter extends RecyclerView.Adapter<AgeHolder> {
        /**
         * Replacing or changing this list needs a notify call on the adapter before the
         * RecyclerView shows the change.
         */
        public List<AgeItem> items = new ArrayList<>();
        public Function3<? super View, ? super AgeItem, ? super Integer, Unit> itemClickListener;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public AgeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AgeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_age, parent, false));
        }

        @Override
        public void onBindViewHolder(AgeHolder holder, int position) {
            AgeItem item = items.get(position);
            // Each item must be an AgeValue, the only subclass shown; any other AgeItem would fail
            // this cast with ClassCastException.
            holder.textView.setText(String.valueOf(((AgeItem.AgeValue) item).age));
            // The listener is read at click time, so clearing it stops later clicks.
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    // The position is read when the click happens, so it stays correct after
                    // inserts or removes; it is RecyclerView.NO_POSITION (-1) while the row is
                    // being removed.
                    itemClickListener.invoke(view, item, holder.getAdapterPosition());
                }
            });
        }
    }

    public static final class AgeHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public AgeHolder(View view) {
            super(view);
            // Each item_age row must hold a TextView with id textView, since onBindViewHolder
            // writes into it without a null check.
            textView = view.findViewById(R.id.textView);
        }
    }
}

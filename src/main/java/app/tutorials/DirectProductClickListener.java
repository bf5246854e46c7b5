/*
 * Click handler for a direct-product row. It reports the click to the holder's itemListener,
 * passing the clicked view, the bound item and the holder's adapter position.
 */
package app.tutorials;

import android.view.View;

import kotlin.jvm.functions.Function3;

public final class DirectProductClickListener implements View.OnClickListener {

    public final TutorialList.ItemHolder.DirectProductHolder holder;

    public final TutorialList.ListItem.DirectProductItem item;

    public DirectProductClickListener(TutorialList.ItemHolder.DirectProductHolder holder,
                                      TutorialList.ListItem.DirectProductItem item) {

        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        TutorialList.ItemHolder.DirectProductHolder productHolder = holder;
        TutorialList.ListItem.DirectProductItem item = this.item;
        Function3 listener = productHolder.itemListener;
        // The adapter copies itemListener into the holder on bind, and it may be null, in which
        // case the click is dropped.
        if (listener != null) {
            // The position is read at click time, so it reflects moves made after the row was
            // bound.
            listener.invoke(v, item, productHolder.getAdapterPosition());
        }
    }
}

/*
 * Click listener bound to one TutorialHolder and its TutorialItem. On click it passes the clicked
 * view, the item and the holder's adapter position to the holder's itemListener when one is set.
 * The position is read at click time, so it reflects where the item sits then rather than where it
 * was bound. A null holder or item throws from the null checks.
 */
package app.tutorials;

import android.view.View;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    public final TutorialList.ItemHolder.TutorialHolder holder;
    public final TutorialList.ListItem.TutorialItem item;

    public CategoryClickListener(TutorialList.ItemHolder.TutorialHolder tutorialHolder, TutorialList.ListItem.TutorialItem tutorialItem) {
        this.holder = tutorialHolder;
        this.item = tutorialItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TutorialList.ItemHolder.TutorialHolder tutorialHolder = this.holder;
        TutorialList.ListItem.TutorialItem tutorialItem = this.item;
        Intrinsics.checkNotNullParameter(tutorialHolder, "this$0");
        Intrinsics.checkNotNullParameter(tutorialItem, "$item");
        Function3 listener = tutorialHolder.itemListener;
        if (listener != null) {
            Intrinsics.checkNotNullExpressionValue(view, "it");
            listener.invoke(view, tutorialItem, tutorialHolder.getAdapterPosition());
        }
    }
}

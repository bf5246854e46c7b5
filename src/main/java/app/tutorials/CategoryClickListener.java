package app.tutorials;

import android.view.View;

import runtime.Checks;

/**
 * Forwards a click on a tutorial row to the holder's item listener, together with this item.
 */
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
        // Checked only when a click arrives, not at construction.
        Checks.checkParameterNotNull(tutorialHolder, "this$0");
        Checks.checkParameterNotNull(tutorialItem, "$item");
        // Read at click time, so a listener set or cleared after binding takes effect.
        listeners.ItemClickListener listener = tutorialHolder.itemListener;
        if (listener != null) {
            Checks.checkExpressionNotNull(view, "it");
            listener.invoke(view, tutorialItem, tutorialHolder.e());
        }
    }
}

package app.tutorials;

import android.view.View;

import runtime.Checks;

/**
 * Adapts a (view, int) callback to the holder's item listener, adding this product set item.
 */
public final class ViewHolderAction extends lambdas.FunctionBase implements listeners.ItemSelectionListener {
    public final TutorialList.ItemHolder.ImageListHolder viewHolder;
    public final TutorialList.ListItem.ProductSetItem item;

    public ViewHolderAction(TutorialList.ItemHolder.ImageListHolder imageListHolder, TutorialList.ListItem.ProductSetItem productSetItem) {
        super(2);
        this.viewHolder = imageListHolder;
        this.item = productSetItem;
    }

    @Override // listeners.ItemSelectionListener
    public Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        // Passed on unchanged as the listener's third argument.
        int intValue = ((Number) obj2).intValue();
        Checks.checkParameterNotNull(view, "view");
        listeners.ItemClickListener listener = this.viewHolder.itemListener;
        // Without a listener on the holder, the event is dropped but still returns normally.
        if (listener != null) {
            listener.invoke(view, this.item, intValue);
        }
        return core.NoResult.VALUE;
    }
}

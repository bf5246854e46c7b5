/*
 * Two-argument callback bound to an ImageListHolder and a ProductSetItem. Given a view and an
 * integer, it forwards the view, the set item and that integer to the holder's itemListener when
 * one is set. Unlike CategoryClickListener, the integer comes from the caller rather than from the
 * holder's adapter position. A non-View or non-Number argument fails its cast.
 */
package app.tutorials;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewHolderAction extends Lambda implements Function2 {
    public final TutorialList.ItemHolder.ImageListHolder viewHolder;
    public final TutorialList.ListItem.ProductSetItem item;

    public ViewHolderAction(TutorialList.ItemHolder.ImageListHolder imageListHolder, TutorialList.ListItem.ProductSetItem productSetItem) {
        super(2);
        this.viewHolder = imageListHolder;
        this.item = productSetItem;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        View view = (View) obj;
        int intValue = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(view, "view");
        Function3 listener = this.viewHolder.itemListener;
        if (listener != null) {
            listener.invoke(view, this.item, intValue);
        }
        return Unit.INSTANCE;
    }
}

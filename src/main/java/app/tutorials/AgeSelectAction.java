/*
 * Callback that receives an integer rating and stores it in the RateItem. If the RateHolder has an
 * item listener, it then passes the holder's rateLayout, the item and the holder's current adapter
 * position to that listener. A non-Number argument fails the cast, and Unit is returned to satisfy
 * Function1.
 */
package app.tutorials;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class AgeSelectAction extends Lambda implements Function1 {
    public final TutorialList.ListItem.RateItem ageHolder;
    public final TutorialList.ItemHolder.RateHolder owner;

    public AgeSelectAction(TutorialList.ListItem.RateItem rateItem, TutorialList.ItemHolder.RateHolder rateHolder) {
        super(1);
        this.ageHolder = rateItem;
        this.owner = rateHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        TutorialList.ListItem.RateItem rateItem = this.ageHolder;
        rateItem.rating = intValue;
        TutorialList.ItemHolder.RateHolder rateHolder = this.owner;
        Function3 listener = rateHolder.itemListener;
        if (listener != null) {
            listener.invoke(rateHolder.rateLayout, rateItem, rateHolder.getAdapterPosition());
        }
        return Unit.INSTANCE;
    }
}

package app.tutorials;

/**
 * Records the chosen value on the rate item, then notifies the holder's listener.
 */
public final class AgeSelectAction extends lambdas.FunctionBase implements listeners.OptionChangeListener {
    public final TutorialList.ListItem.RateItem ageHolder;
    public final TutorialList.ItemHolder.RateHolder owner;

    public AgeSelectAction(TutorialList.ListItem.RateItem rateItem, TutorialList.ItemHolder.RateHolder rateHolder) {
        super(1);
        this.ageHolder = rateItem;
        this.owner = rateHolder;
    }

    @Override // listeners.OptionChangeListener
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        TutorialList.ListItem.RateItem rateItem = this.ageHolder;
        // Stored before notifying, so the listener already sees the new rating.
        rateItem.rating = intValue;
        TutorialList.ItemHolder.RateHolder rateHolder = this.owner;
        listeners.ItemClickListener listener = rateHolder.itemListener;
        // With no listener the rating is still updated.
        if (listener != null) {
            listener.invoke(rateHolder.rateLayout, rateItem, rateHolder.e());
        }
        return core.NoResult.VALUE;
    }
}

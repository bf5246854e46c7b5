/*
 * Action that writes the interstitial wait count and then navigates to the tutorial of a
 * TutorialItem. It does this through a DialogRequest whose content is a TutorialFragmentFactory
 * built from the tutorial's package name and id.
 */
package app.tutorials;

import app.navigation.AppNavFragment;
import app.navigation.DialogRequest;
import app.preferences.PreferenceStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import dravalio.draw.tutorials.howtodraw.AppActivity;

public final class TutorialInstallTask extends Lambda<Unit> implements Function0<Unit> {

    public final PreferenceStore progress;

    public final AppActivity activity;

    public final TutorialList.ListItem item;

    public TutorialInstallTask(PreferenceStore progress, AppActivity activity, TutorialList.ListItem item) {

        super(0);
        this.progress = progress;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public Unit invoke() {

        // The count is written before navigation, so it is updated even if the item cast or
        // navigateTo then throws.
        progress.setInterstitialWaitCount(-1);
        AppNavFragment navigation = activity;
        // item must be a TutorialItem; any other ListItem subclass throws ClassCastException here.
        String packageName = ((TutorialList.ListItem.TutorialItem) item).tutorial.getPackageName();
        int id = ((TutorialList.ListItem.TutorialItem) item).tutorial.getId();
        TutorialFragmentFactory factory = new TutorialFragmentFactory(packageName, id);
        navigation.navigateTo(new DialogRequest(null, factory, true));
        return Unit.INSTANCE;
    }
}

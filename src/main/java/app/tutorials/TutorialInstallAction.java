/*
 * Zero-argument action that, when invoked, passes a TutorialInstallTask built from its preference
 * store, activity and list item to the AdManager's show method. The task, not this action, does
 * the navigation.
 */
package app.tutorials;

import app.ads.AdManager;
import app.preferences.PreferenceStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import dravalio.draw.tutorials.howtodraw.AppActivity;

public final class TutorialInstallAction extends Lambda<Unit> implements Function0<Unit> {

    public final AdManager dispatcher;

    public final PreferenceStore progress;

    public final AppActivity activity;

    public final TutorialList.ListItem item;

    public TutorialInstallAction(AdManager dispatcher, PreferenceStore progress, AppActivity activity,
                                 TutorialList.ListItem item) {

        super(0);
        this.dispatcher = dispatcher;
        this.progress = progress;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public Unit invoke() {

        // A new task is built on every invocation, capturing the same three references.
        dispatcher.show(new TutorialInstallTask(progress, activity, item));
        return Unit.INSTANCE;
    }
}

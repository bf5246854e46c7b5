// Stand-in for the Mobile Ads SDK's initialization run on a background thread.
package adclient;

import android.content.Context;

public final class BackgroundInitTask implements Runnable {
    public final AdSettingsManager settings;
    public final Context context;

    public BackgroundInitTask(AdSettingsManager settings, Context context, Object listener) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void run() {
        settings.completeInitialization(context);
    }
}

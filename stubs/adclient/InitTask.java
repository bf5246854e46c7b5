// Stand-in for the Mobile Ads SDK's initialization run on its alternate executor.
package adclient;

import android.content.Context;

public final class InitTask implements Runnable {
    public final AdSettingsManager settings;
    public final Context context;

    public InitTask(AdSettingsManager settings, Context context, Object listener, int kind) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public void run() {
        settings.completeInitialization(context);
    }
}

// Stand-in for the Mobile Ads SDK's flag registry.
package app.model;

import android.content.Context;

public final class AdFlags {
    public static final Flag backgroundInitFlag = new Flag("init_on_bg_thread", Boolean.FALSE);
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}

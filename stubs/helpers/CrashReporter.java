// Stand-in for the Firebase Crashlytics SDK's entry class (not served), registered as a Firebase
// component by crashlytics.CrashlyticsRegistrar.
package helpers;

import android.content.Context;

import crashlytics.CrashController;

public final class CrashReporter {
    public final Core core;

    public CrashReporter(Context context) {
        this.core = new Core(new CrashController(context));
    }

    public static final class Core {
        public final CrashController controller;

        public Core(CrashController controller) {
            this.controller = controller;
        }
    }
}

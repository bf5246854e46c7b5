/*
 * Writes debug and warning messages to the Android log under one fixed tag, through the shared
 * INSTANCE.
 */
package logging;

import android.util.Log;

public final class CrashlyticsLogger {
    public static final CrashlyticsLogger INSTANCE = new CrashlyticsLogger();
    public static final String TAG = "FirebaseCrashlytics";

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }
}

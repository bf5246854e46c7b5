// Stand-in for the Mobile Ads SDK's logger: writes to android.util.Log.
package app.model;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "Ads";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warning(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void remoteError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}

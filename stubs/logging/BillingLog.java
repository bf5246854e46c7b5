// Stand-in for the Play Billing library's internal logger: writes to android.util.Log.
package logging;

import android.util.Log;

public final class BillingLog {
    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logWarning(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}

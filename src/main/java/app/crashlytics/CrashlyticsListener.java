package app.crashlytics;

import android.os.Bundle;

/** Sends a crash event on to Analytics. */
public interface CrashlyticsListener {
    void logEvent(String name, Bundle params);
}

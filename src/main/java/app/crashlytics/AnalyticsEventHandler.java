package app.crashlytics;

import android.os.Bundle;

/** Receives the events that Analytics reports back. */
public interface AnalyticsEventHandler {
    void onAnalyticsEvent(String name, Bundle params);
}

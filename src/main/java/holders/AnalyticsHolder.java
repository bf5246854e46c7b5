package holders;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/** Holds the Analytics connector that crash events are sent to. */
public class AnalyticsHolder {
    public final AnalyticsConnector sink;

    public AnalyticsHolder(AnalyticsConnector sink) {
        this.sink = sink;
    }
}

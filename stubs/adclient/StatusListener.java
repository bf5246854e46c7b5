// Stand-in for the Mobile Ads SDK's initialization status listener.
package adclient;

public final class StatusListener {
    public final AdSettingsManager settings;

    public StatusListener(AdSettingsManager settings) {
        this.settings = settings;
    }
}

// Stand-in for the Mobile Ads SDK's ad view internals: the remote ad manager once loaded.
package adclient;

public final class AdViewCore {
    public RemoteAdManager remoteManager;
}

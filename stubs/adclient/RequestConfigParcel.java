// Stand-in for the Mobile Ads SDK's parcel that carries a request configuration to its service.
package adclient;

import adsdk.RequestConfig;

public final class RequestConfigParcel {
    public final RequestConfig config;

    public RequestConfigParcel(RequestConfig config) {
        this.config = config;
    }
}

// Stand-in for the Mobile Ads SDK's settings service: keeps the last values it was given.
package adclient;

import android.os.RemoteException;

import app.model.AdapterProvider;

public final class SettingsService {
    public RequestConfigParcel requestConfiguration;
    public StatusListener statusListener;
    public AdapterProvider adapterProvider;

    public void setRequestConfiguration(RequestConfigParcel parcel) throws RemoteException {
        requestConfiguration = parcel;
    }

    public void setStatusListener(StatusListener listener) throws RemoteException {
        statusListener = listener;
    }

    public void setAdapterProvider(AdapterProvider provider) throws RemoteException {
        adapterProvider = provider;
    }
}

// Stand-in for the Mobile Ads SDK's process-wide settings and initialization state.
package adclient;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

import adsdk.RequestConfig;

public final class AdSettingsManager {
    private static AdSettingsManager instance;

    public final Object settingsLock = new Object();
    public final Object initLock = new Object();
    public RequestConfig requestConfig = new RequestConfig(-1, -1, null, new ArrayList<>());
    public SettingsService service;
    public boolean initializing;
    public boolean initialized;

    public static synchronized AdSettingsManager getInstance() {
        if (instance == null) instance = new AdSettingsManager();
        return instance;
    }

    public void bindService(Context context) throws RemoteException {
        if (service == null) service = new SettingsService();
    }

    public void completeInitialization(Context context) {
        initializing = false;
        initialized = true;
    }
}

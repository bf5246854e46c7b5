// Stand-in for the Play Billing library's connection to the store's billing service.
package playbilling;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.b_2;

import logging.BillingLog;

public final class BillingServiceConnection implements ServiceConnection {
    public final Object lock = new Object();
    public final b_2 client;
    public BillingClientStateListener listener;
    public boolean disconnected;

    public BillingServiceConnection(b_2 client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BillingLog.logInfo("BillingClient", "Billing service connected.");
        client.f = service;
        client.i = true;
        client.a = 2;
        synchronized (lock) {
            // Unlike the library, which first checks on a background thread that the service
            // supports billing, this stub reports OK at once.
            if (listener != null && !disconnected) listener.onBillingSetupFinished(BillingResponses.OK);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BillingLog.logWarning("BillingClient", "Billing service disconnected.");
        client.f = null;
        client.a = 0;
        synchronized (lock) {
            if (listener != null && !disconnected) listener.onBillingServiceDisconnected();
        }
    }
}

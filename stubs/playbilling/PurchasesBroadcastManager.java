// Stand-in for the Play Billing library's holder of the purchases-updated receiver.
package playbilling;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

public final class PurchasesBroadcastManager {
    public final Context context;
    public final PurchasesUpdatedListener listener;
    public final PurchasesUpdatedReceiver receiver;

    public PurchasesBroadcastManager(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
        this.receiver = new PurchasesUpdatedReceiver(this);
    }

    /** Unregisters the receiver if it is registered. */
    public void a() {
        if (receiver.registered) {
            context.unregisterReceiver(receiver);
            receiver.registered = false;
        }
    }
}

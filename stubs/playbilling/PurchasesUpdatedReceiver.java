// Stand-in for the Play Billing library's purchases-updated receiver: hands the broadcast's
// response code on (the purchases themselves are read by a query).
package playbilling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PurchasesUpdatedReceiver extends BroadcastReceiver {
    public final PurchasesBroadcastManager owner;
    public boolean registered;

    public PurchasesUpdatedReceiver(PurchasesBroadcastManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra("RESPONSE_CODE", 6);
        owner.listener.onPurchasesUpdated(BillingResponses.of(code, ""), null);
    }
}

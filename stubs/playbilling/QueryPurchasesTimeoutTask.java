// Stand-in for the Play Billing library's timeout of a purchases query: tells the listener it timed
// out.
package playbilling;

import com.android.billingclient.api.PurchasesResponseListener;

public final class QueryPurchasesTimeoutTask implements Runnable {
    public final PurchasesResponseListener listener;

    public QueryPurchasesTimeoutTask(PurchasesResponseListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onQueryPurchasesResponse(BillingResponses.SERVICE_TIMEOUT, java.util.Collections.emptyList());
    }
}

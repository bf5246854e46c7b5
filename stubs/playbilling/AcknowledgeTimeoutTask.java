// Stand-in for the Play Billing library's timeout of a acknowledge call: tells the listener it
// timed out.
package playbilling;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;

public final class AcknowledgeTimeoutTask implements Runnable {
    public final AcknowledgePurchaseResponseListener listener;

    public AcknowledgeTimeoutTask(AcknowledgePurchaseResponseListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(BillingResponses.SERVICE_TIMEOUT);
    }
}

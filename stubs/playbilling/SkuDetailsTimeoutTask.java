// Stand-in for the Play Billing library's timeout of a SKU details query: tells the listener it
// timed out.
package playbilling;

import com.android.billingclient.api.SkuDetailsResponseListener;

public final class SkuDetailsTimeoutTask implements Runnable {
    public final SkuDetailsResponseListener listener;

    public SkuDetailsTimeoutTask(SkuDetailsResponseListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResponses.SERVICE_TIMEOUT, null);
    }
}

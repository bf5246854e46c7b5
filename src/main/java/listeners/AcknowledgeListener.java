/*
 * Receives the Play Billing result of acknowledging a purchase and turns it into an event on the
 * billing manager's purchase listener.
 */
package listeners;

import app.billing.BillingManager;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * An acknowledged purchase makes the user premium; a failed acknowledgement is reported as a
 * purchase error.
 */
public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final BillingManager outer;

    public AcknowledgeListener(BillingManager outer) {
        this.outer = outer;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // With no listener registered the result is dropped, a failure included.
        if (outer.purchaseListener == null) return;
        // Response code 0 is BillingResponseCode.OK; any other code goes into the exception text
        // together with its debug message.
        if (billingResult.getResponseCode() == 0) {
            outer.purchaseListener.invoke(BillingManager.BillingEvent.ON_CHANGE_IN_APP_PREMIUM, Boolean.TRUE);
        } else {
            outer.purchaseListener.invoke(BillingManager.BillingEvent.PURCHASE_ERROR, new Exception(
                    "Acknowledge failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage()));
        }
    }
}

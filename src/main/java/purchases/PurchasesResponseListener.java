/*
 * Passes the purchases from a Play Billing query to the billing manager as a set, and only when
 * the query succeeded.
 */
package purchases;

import app.billing.BillingManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Hands the queried purchases to the billing manager. An error result revokes nothing.
 */
public final class PurchasesResponseListener implements com.android.billingclient.api.PurchasesResponseListener {
    public final BillingManager outer;

    public PurchasesResponseListener(BillingManager outer) {
        this.outer = outer;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // Code 0 is OK; toSet collapses equal Purchase objects into one before they are handed
        // over.
        if (billingResult.getResponseCode() == 0) {
            outer.handlePurchases(CollectionsKt.toSet(purchases));
        }
    }
}

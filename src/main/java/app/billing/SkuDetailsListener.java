/*
 * Receives the SKU detail result started by BillingManager setup and stores each returned
 * SkuDetails in that manager's skuDetailsMap, keyed by SKU. Error results and null lists are
 * ignored, so earlier entries stay in place.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SkuDetailsListener implements SkuDetailsResponseListener {

    /**
     * The manager whose map is filled. It must be non-null, or every response throws.
     */
    public final BillingManager outer;

    public SkuDetailsListener(final BillingManager outer) {
        this.outer = outer;
    }

    @Override
    public final void onSkuDetailsResponse(final BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
        final BillingManager manager = outer;
        Intrinsics.checkNotNullParameter(manager, "this$0");

        // Only code 0 updates the map, and other codes are not reported anywhere.
        if (billingResult.getResponseCode() == 0) {
            if (skuDetailsList != null) {
                for (final SkuDetails skuDetails : (Iterable<SkuDetails>) skuDetailsList) {
                    final Map map = manager.skuDetailsMap;
                    final String sku = skuDetails.getSku();
                    Intrinsics.checkNotNullExpressionValue(sku, "skuDetails.sku");
                    // A repeated SKU overwrites its earlier SkuDetails, and a null SKU throws.
                    map.put(sku, skuDetails);
                }
            }
        }
    }
}

package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import playbilling.BillingResponse;

import util.Preconditions;

public final class SkuDetailsListener {

    public final BillingManager outer;

    public SkuDetailsListener(final BillingManager outer) {
        this.outer = outer;
    }

    public final void onSkuDetailsResponse(final BillingResponse billingResult, final List skuDetailsList) {
        final BillingManager manager = outer;
        Preconditions.checkNotNullParameter(manager, "this$0");

        if (billingResult.responseCode == 0) {
            if (skuDetailsList != null) {
                for (final SkuDetails skuDetails : (Iterable<SkuDetails>) skuDetailsList) {
                    final Map map = manager.skuDetailsMap;
                    JSONObject jsonObject = skuDetails.b;
                    final String sku = jsonObject.optString("productId");
                    Preconditions.checkNotNullExpressionValue(sku, "skuDetails.sku");
                    map.put(sku, skuDetails);
                }
            }
        }
    }
}

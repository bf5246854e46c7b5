// Stand-in for the Play Billing library's SKU details query: answers the client's details of the
// asked SKUs.
package playbilling;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QuerySkuDetailsTask implements Callable<Void> {
    public final b_2 client;
    public final String skuType;
    public final List<SkuEntry> skus;
    public final SkuDetailsResponseListener listener;

    public QuerySkuDetailsTask(b_2 client, String skuType, List<SkuEntry> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<SkuDetails> found = new ArrayList<>();
        // Unlike the library, which asks the Play billing service, this stub matches the client's
        // held details by SKU and type.
        for (SkuDetails details : client.skuDetails) {
            for (SkuEntry entry : skus) {
                if (entry.sku.equals(details.getSku()) && skuType.equals(details.getType())) found.add(details);
            }
        }
        client.b().post(() -> listener.onSkuDetailsResponse(BillingResponses.OK, found));
        return null;
    }
}

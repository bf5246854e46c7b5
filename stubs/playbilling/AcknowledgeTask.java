// Stand-in for the Play Billing library's acknowledge call: marks the client's purchase
// acknowledged.
package playbilling;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class AcknowledgeTask implements Callable<Void> {
    public final b_2 client;
    public final AcknowledgePurchaseParams params;
    public final AcknowledgePurchaseResponseListener listener;

    public AcknowledgeTask(b_2 client, AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        BillingResult result = BillingResponses.ITEM_NOT_OWNED;
        // Unlike the library, which sends the token to the Play billing service, this stub only
        // rewrites the matching held purchase's JSON with acknowledged set to true.
        for (int i = 0; i < client.purchases.size(); i++) {
            Purchase purchase = client.purchases.get(i);
            if (params.getPurchaseToken().equals(purchase.getPurchaseToken())) {
                JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                client.purchases.set(i, new Purchase(json.toString(), purchase.getSignature()));
                result = BillingResponses.OK;
            }
        }
        BillingResult answer = result;
        client.b().post(() -> listener.onAcknowledgePurchaseResponse(answer));
        return null;
    }
}

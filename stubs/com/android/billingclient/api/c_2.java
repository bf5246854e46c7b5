// Stand-in for the Play Billing library's query-purchases task: answers the client's purchases.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import playbilling.BillingResponses;

public final class c_2 implements Callable<Void> {
    public final b_2 client;
    public final String skuType;
    public final PurchasesResponseListener listener;

    public c_2(b_2 client, String skuType, PurchasesResponseListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public Void call() {
        // Unlike the library's by-type query to the Play service, this stub returns every held
        // purchase, whatever skuType.
        List<Purchase> list = new ArrayList<>(client.purchases);
        client.b().post(() -> listener.onQueryPurchasesResponse(BillingResponses.OK, list));
        return null;
    }
}

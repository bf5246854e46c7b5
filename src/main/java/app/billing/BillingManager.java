/*
 * Connects to Google Play Billing, loads in-app product details and owned purchases, acknowledges
 * new purchases and reports premium status through purchaseListener. connect builds the client and
 * calls startConnection, which binds to the Play Store billing service. Setup results go to
 * onBillingSetupFinished, which on success starts a SKU detail query and then a purchase query.
 * Purchase updates pass through onPurchasesUpdated into handlePurchases. Failed setups,
 * disconnects and disconnected updates go to scheduleRetry, which re-posts startConnection on the
 * main thread with a doubling delay that a successful setup resets.
 */
package app.billing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import playbilling.AcknowledgeTask;
import playbilling.AcknowledgeTimeoutTask;
import playbilling.BillingResponses;
import playbilling.BillingServiceConnection;
import playbilling.PurchasesBroadcastManager;
import playbilling.PurchasesUpdatedReceiver;
import playbilling.QueryPurchasesTimeoutTask;
import playbilling.QuerySkuDetailsTask;
import playbilling.SkuDetailsTimeoutTask;
import playbilling.SkuEntry;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import listeners.AcknowledgeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.BillingLog;

import purchases.PurchasesResponseListener;

public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Stays null until connect runs, and every method that uses it checks for null first. It is
     * always cast to b_2, so any other a_2 implementation would fail with ClassCastException.
     */
    public com.android.billingclient.api.a_2 billingClient;
    /**
     * Receives (event, Boolean) pairs from handlePurchases: TRUE for an acknowledged non-pending
     * purchase, and FALSE for a pending purchase or an empty set. While it is null, events are
     * dropped.
     */
    public Function2<? super BillingEvent, Object, Unit> purchaseListener;

    public enum BillingEvent {
        ON_CHANGE_IN_APP_PREMIUM,
        PURCHASE_ERROR;
    }

    /**
     * Delay before the next reconnect attempt. scheduleRetry doubles it up to 60000 ms, and a
     * successful setup resets it to 1000.
     */
    public long retryDelayMillis = 1000L;
    /**
     * Bound to the main looper, so retried startConnection calls run on the main thread whichever
     * thread scheduled them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Filled by SkuDetailsListener and keyed by SKU. A repeated SKU replaces its value but keeps
     * its original insertion position.
     */
    public final Map<String, SkuDetails> skuDetailsMap = new LinkedHashMap<>();

    /**
     * Set by connect and never cleared in this class, so connect builds the client at most once
     * per instance.
     */
    public boolean connecting;

    /**
     * Must be set true before connect, or connect returns without doing anything.
     */
    public boolean enabled;

    @Override
    public void onPurchasesUpdated(final BillingResult billingResult, final List<Purchase> list) {
        // In Play Billing, -1 is SERVICE_DISCONNECTED, 0 is OK and 7 is ITEM_ALREADY_OWNED. Other
        // codes, such as a cancelled purchase, are ignored here.
        final int responseCode = billingResult.getResponseCode();
        if (responseCode != -1) {
            if (responseCode != 0) {
                if (responseCode == 7) {
                    // For an already-owned item, owned purchases are read again instead of using
                    // list.
                    this.queryPurchases();
                }
            } else if (list != null) {
                // The set drops Purchase objects that are equal. An OK result with a null list is
                // ignored.
                handlePurchases(CollectionsKt.toSet(list));
            }
        } else this.scheduleRetry();
    }

    @Override
    public void onBillingSetupFinished(final BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            // Restarts the backoff, so the next failure waits 1000 ms again.
            this.retryDelayMillis = 1000L;
            final List list = ProductIds.premiumSkus;
            // The copy is an ArrayList, which the cast in the loop below relies on.
            final List list2 = new ArrayList(list);


            final com.android.billingclient.api.a_2 billingClient = this.billingClient;
            if (billingClient != null) {

                // Its responses are written into this manager's skuDetailsMap.
                SkuDetailsListener listener = new SkuDetailsListener(this);

                com.android.billingclient.api.b_2 billingClientImpl = (com.android.billingclient.api.b_2) billingClient;

                BillingResult billingResult2;
                // When a() is false, the listener gets NOT_READY at once and no query is sent.
                if (!billingClientImpl.a()) {
                    billingResult2 = BillingResponses.NOT_READY;
                    listener.onSkuDetailsResponse(billingResult2, (List) null);
                } else if (!TextUtils.isEmpty("inapp")) {
                    ArrayList skuList = new ArrayList();
                    for (String sku : (ArrayList<String>) list2) {
                        // An empty SKU throws out of this callback, so queryPurchases below is
                        // never reached.
                        if (TextUtils.isEmpty(sku)) {
                            throw new IllegalArgumentException("SKU must be set.");
                        }

                        skuList.add(new SkuEntry(sku));
                    }

                    QuerySkuDetailsTask task = new QuerySkuDetailsTask(billingClientImpl, "inapp", skuList, listener);

                    // Gets the task, a 30000 ms value and a SkuDetailsTimeoutTask for the same
                    // listener. If e returns null, the listener is told c()'s result right away.
                    final Object callable2 = billingClientImpl.e(
                        task,
                        30000L,
                        new SkuDetailsTimeoutTask(listener, 0),
                        billingClientImpl.b()
                    );

                    if (callable2 == null) {
                        billingResult2 = billingClientImpl.c();
                        listener.onSkuDetailsResponse(billingResult2, (List) null);
                    }
                } else {
                    BillingLog.logWarning("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    billingResult2 = BillingResponses.EMPTY_SKU_TYPE;
                    listener.onSkuDetailsResponse(billingResult2, (List) null);
                }

            }

            // Runs even when billingClient is null or the SKU query reported an error;
            // queryPurchases does its own null check.
            queryPurchases();

        } else this.scheduleRetry();

    }


    @Override
    public void onBillingServiceDisconnected() {
        // Each disconnect posts a reconnect with the current backoff delay and doubles the delay
        // for next time.
        this.scheduleRetry();
    }

    /**
     * Creates the billing client and starts the connection. It does nothing unless enabled is true
     * and no earlier call has set connecting.
     */
    public final void connect(final Activity activity) {
        if (!this.enabled) return;

        if (connecting) return;

        this.connecting = true;

        // Only the Application, not the Activity, is passed to the client. A null Application
        // throws before any state except connecting changes.
        final Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        com.android.billingclient.api.a_2 billingClient = new com.android.billingclient.api.b_2(true, application, (PurchasesUpdatedListener) this);

        this.billingClient = billingClient;
        // connecting is already true here, so a second connect during setup returns early.
        startConnection();
    }

    public final void startConnection() {
        com.android.billingclient.api.a_2 billingClient = this.billingClient;
        // Acts only when a client exists and a() is false. Otherwise no setup result is produced
        // at all.
        if (billingClient != null && !billingClient.a()) {
            com.android.billingclient.api.a_2 billingClient2 = this.billingClient;
            if (billingClient2 != null) {

                com.android.billingclient.api.b_2 billingClientImpl = (com.android.billingclient.api.b_2) billingClient2;

                BillingResult result;
                if (billingClientImpl.a()) {
                    BillingLog.logInfo("BillingClient", "Service connection is valid. No need to re-initialize.");
                    result = BillingResponses.ALREADY_CONNECTED;
                } else if (billingClientImpl.a == 1) {
                    BillingLog.logWarning("BillingClient", "Client is already in the process of connecting to billing service.");
                    result = BillingResponses.CONNECTING;
                } else if (billingClientImpl.a == 3) {
                    BillingLog.logWarning("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    result = BillingResponses.NOT_READY;
                } else {
                    // Set to 1 before binding, so a repeated startConnection takes the CONNECTING
                    // branch. It is reset to 0 below if binding fails, which lets a later retry
                    // try again.
                    billingClientImpl.a = 1;

                    final PurchasesBroadcastManager holder = billingClientImpl.d;

                    final PurchasesUpdatedReceiver purchasesUpdatedReceiver = (PurchasesUpdatedReceiver) holder.receiver;
                    final Context context = (Context) holder.context;
                    final IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");

                    // The registered flag keeps repeated setup attempts from registering the
                    // receiver more than once.
                    if (!purchasesUpdatedReceiver.registered) {
                        PurchasesUpdatedReceiver purchasesUpdatedReceiver2 = (PurchasesUpdatedReceiver) purchasesUpdatedReceiver.owner.receiver;
                        context.registerReceiver(purchasesUpdatedReceiver2, intentFilter);
                        purchasesUpdatedReceiver.registered = true;
                    }

                    BillingLog.logInfo("BillingClient", "Starting in-app billing setup.");
                    // The connection gets this manager as its listener. A successful bind returns
                    // without calling onBillingSetupFinished here.
                    billingClientImpl.g = new BillingServiceConnection(billingClientImpl, this /* connection_listener */);
                    final Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    // Only the first resolved service is tried. It must belong to
                    // com.android.vending and have a non-null class name, or the code falls
                    // through to the failure path.
                    List list = billingClientImpl.e.getPackageManager().queryIntentServices(intent, 0);
                    if (list != null && !list.isEmpty()) {
                        ResolveInfo resolveInfo = (ResolveInfo) list.get(0);
                        if (resolveInfo.serviceInfo != null) {
                            String packageName = resolveInfo.serviceInfo.packageName;
                            String serviceName = resolveInfo.serviceInfo.name;
                            if (!"com.android.vending".equals(packageName) || serviceName == null) {
                                BillingLog.logWarning("BillingClient", "The device doesn't have valid Play Store.");
                            } else {
                                ComponentName componentName = new ComponentName(packageName, serviceName);
                                // The copy keeps the bind action, adds an explicit component, and
                                // carries b under the playBillingLibraryVersion extra.
                                Intent intent2 = new Intent(intent);
                                intent2.setComponent(componentName);
                                intent2.putExtra("playBillingLibraryVersion", billingClientImpl.b);
                                // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if
                                // it is not already running.
                                if (billingClientImpl.e.bindService(intent2, billingClientImpl.g, 1)) {
                                    BillingLog.logInfo("BillingClient", "Service was bonded successfully.");
                                    return;
                                } else {
                                    BillingLog.logWarning("BillingClient", "Connection to Billing service is blocked.");
                                }
                            }
                        }
                    }
                    // Every unsuccessful path ends here: no matching service, null serviceInfo,
                    // wrong package or a refused bind.
                    billingClientImpl.a = 0;
                    BillingLog.logInfo("BillingClient", "Billing service unavailable on device.");
                    result = BillingResponses.BILLING_UNAVAILABLE;
                }

                // onBillingSetupFinished retries on any code other than 0. So with a non-zero
                // result here, a device without the store keeps retrying, with the delay capped at
                // 60000 ms.
                onBillingSetupFinished(result);
            }
        }
    }

    /**
     * Turns each purchase into either a premium event or an acknowledgement. The listener can be
     * invoked once per purchase, so with several purchases it sees several events in the set's
     * iteration order. For example, one acknowledged and one pending purchase give TRUE and FALSE
     * in that order.
     */
    public final void handlePurchases(Set<? extends Purchase> purchases) {
        final BillingEvent event = BillingEvent.ON_CHANGE_IN_APP_PREMIUM;
        // An empty set is reported as a single FALSE event.
        if (purchases.isEmpty()) {
            final Function2<? super BillingEvent, Object, Unit> purchaseListener = this.purchaseListener;
            if (purchaseListener != null) {
                purchaseListener.invoke(event, Boolean.FALSE);
            }
            return;
        }


        for (final Purchase purchase : purchases) {

            final Function2<? super BillingEvent, Object, Unit> purchaseListener3;
            final Boolean value2;

            int purchaseState = purchase.getPurchaseState();
            // Any state other than PENDING, including UNSPECIFIED_STATE, is treated as purchased
            // here.
            boolean purchased = purchaseState != Purchase.PurchaseState.PENDING;

            if (purchased) {
                boolean acknowledged = purchase.isAcknowledged();
                // An unacknowledged purchase is acknowledged instead of reported, so no premium
                // event is sent for it in this call.
                if (!acknowledged) {
                    String token = purchase.getPurchaseToken();

                    // A null token throws out of the loop, so later purchases in the set are not
                    // handled.
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();


                    final com.android.billingclient.api.a_2 billingClient = this.billingClient;
                    if (billingClient != null) {
                        AcknowledgeListener acknowledgePurchaseListener = new AcknowledgeListener(this);

                        com.android.billingclient.api.b_2 billingClientImpl = (com.android.billingclient.api.b_2) billingClient;

                        BillingResult result;

                        // Each failed precondition produces a result that is passed straight to
                        // the AcknowledgeListener below. When i is false, that result is
                        // FEATURE_NOT_SUPPORTED.
                        if (!billingClientImpl.a()) {
                            result = BillingResponses.NOT_READY;
                        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.getPurchaseToken())) {
                            BillingLog.logWarning("BillingClient", "Please provide a valid purchase token.");
                            result = BillingResponses.INVALID_PURCHASE_TOKEN;
                        } else if (!billingClientImpl.i) {
                            result = BillingResponses.FEATURE_NOT_SUPPORTED;
                        } else {
                            AcknowledgeTask callable2 = new AcknowledgeTask(billingClientImpl, acknowledgePurchaseParams, acknowledgePurchaseListener);

                            Object callable3 = billingClientImpl.e(
                                callable2,
                                30000L,
                                new AcknowledgeTimeoutTask(acknowledgePurchaseListener, 0),
                                billingClientImpl.b()
                            );

                            // A non-null return from e skips the immediate callback. A null return
                            // reports c()'s result instead.
                            if (callable3 == null) {
                                result = billingClientImpl.c();
                            } else {
                                continue;
                            }
                        }
                        acknowledgePurchaseListener.onAcknowledgePurchaseResponse(result);
                    }
                    // Skips the premium event for this purchase whether or not billingClient
                    // exists.
                    continue;
                } else {
                    purchaseListener3 = this.purchaseListener;
                    if (purchaseListener3 == null) {
                        continue;
                    }
                    value2 = Boolean.TRUE;
                }
            } else {
                purchaseListener3 = this.purchaseListener;
                if (purchaseListener3 == null) {
                    continue;
                }
                value2 = Boolean.FALSE;
            }

            purchaseListener3.invoke(event, value2);
        }
    }

    /**
     * Queries owned in-app purchases. Any failure before the query is sent is reported to
     * PurchasesResponseListener with an empty list. Nothing happens when billingClient is null.
     */
    public final void queryPurchases() {
        final com.android.billingclient.api.a_2 billingClient = this.billingClient;
        if (billingClient != null) {


            PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener(this);

            com.android.billingclient.api.b_2 billingClientImpl = (com.android.billingclient.api.b_2) billingClient;

            BillingResult result;
            if (!billingClientImpl.a()) {
                result = BillingResponses.NOT_READY;
            } else if (TextUtils.isEmpty("inapp")) {
                BillingLog.logWarning("BillingClient", "Please provide a valid product type.");
                result = BillingResponses.INVALID_PRODUCT_TYPE;
            } else {
                com.android.billingclient.api.c_2 task = new com.android.billingclient.api.c_2(billingClientImpl, "inapp", purchasesResponseListener);

                Object callable2 = billingClientImpl.e(
                    task,
                    30000L,
                    new QueryPurchasesTimeoutTask(purchasesResponseListener, 0),
                    billingClientImpl.b()
                );

                // A non-null return from e leaves without calling the listener directly.
                if (callable2 != null) return;

                result = billingClientImpl.c();
            }
            purchasesResponseListener.onQueryPurchasesResponse(result, Collections.emptyList());

        }
    }

    /**
     * Posts startConnection after the current delay, then doubles the delay for the next call,
     * capped at 60000 ms. The sequence is 1000, 2000, 4000 up to 32000, then 60000 instead of
     * 64000. Each call posts its own attempt, and none of them are cancelled.
     */
    public final void scheduleRetry() {
        this.handler.postDelayed(this::startConnection, this.retryDelayMillis);
        this.retryDelayMillis = Math.min(this.retryDelayMillis * 2, 60000L);
    }

}

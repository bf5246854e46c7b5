// Stand-in for the Play Billing library's client implementation. State a: 0 disconnected, 1
// connecting, 2 connected, 3 closed. It reaches no store: purchases and skuDetails are the store's
// answers, empty (unpaid) unless a test fills them.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.BillingLog;
import playbilling.BillingResponses;
import playbilling.BillingServiceConnection;
import playbilling.PurchasesBroadcastManager;

public final class b_2 extends a_2 {
    public int a;
    public final String b = "4.0.0";
    public final PurchasesBroadcastManager d;
    public final Context e;
    public IBinder f;
    public BillingServiceConnection g;
    public boolean i;
    public ExecutorService l;
    public final boolean pendingPurchases;
    public final List<Purchase> purchases = new CopyOnWriteArrayList<>();
    public final List<SkuDetails> skuDetails = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public b_2(boolean pendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.pendingPurchases = pendingPurchases;
        this.e = context.getApplicationContext();
        this.d = new PurchasesBroadcastManager(e, listener);
    }

    @Override
    public boolean a() {
        return a == 2 && f != null && g != null;
    }

    public Handler b() {
        return mainHandler;
    }

    /** The result given when a task could not be started. */
    public BillingResult c() {
        return a == 0 || a == 3 ? BillingResponses.NOT_READY : BillingResponses.ERROR;
    }

    /** Runs the task on the client's thread; onTimeout runs on handler if it hasn't finished in time. */
    public Future<?> e(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (l == null) {
            l = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "BillingClient");
                thread.setDaemon(true);
                return thread;
            });
        }
        try {
            Future<?> future = l.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception ex) {
            BillingLog.logWarning("BillingClient", "Async task throws exception!", ex);
            return null;
        }
    }
}

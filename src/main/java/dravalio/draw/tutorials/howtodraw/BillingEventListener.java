/*
 * Callable bound to an AppActivity that handles billing events by their position in
 * BillingManager.BillingEvent. Ordinal 0 carries a Boolean premium flag, which is saved. Ads are
 * then attached for users who are not premium and not in Test Lab, and torn down otherwise.
 * Ordinal 1 carries an Exception that is queued for the crash reporter with the current time and
 * thread. Other ordinals do nothing, and each call returns Unit.
 */
package dravalio.draw.tutorials.howtodraw;

import android.provider.Settings;

import app.ads.BaseAdController;

import app.billing.BillingManager;

import kotlin.jvm.internal.Intrinsics;

import crashlytics.BackgroundWorker;
import crashlytics.CrashController;
import crashlytics.RecordExceptionTask;
import crashlytics.WorkerTask;

import kotlin.jvm.functions.Function2;

import app.overlay.ActivityHelper;
import helpers.CrashReporter;

import java.util.Objects;

import kotlin.Unit;

import app.preferences.PreferenceStore;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BillingEventListener extends FunctionReferenceImpl implements Function2 {
    public BillingEventListener(Object p1) {
        // Arity 2, with the activity as the bound receiver, and the strings name the activity
        // method this reference stands for.
        super(2, p1, AppActivity.class, "onBillingEventListener", "onBillingEventListener(Llaa/code/base/feature/gp/billing/BillingConfigurator$Event;Ljava/lang/Object;)V", 0);
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        var p = (BillingManager.BillingEvent) p0;

        Intrinsics.checkNotNullParameter(p, "p0");
        Intrinsics.checkNotNullParameter(p1, "p1");

        AppActivity appActivity = (AppActivity) this.receiver;
        int defaultValue = AppActivity.DEFAULT_VALUE;
        Objects.requireNonNull(appActivity);
        int ordinal = p.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                CrashReporter crashlytics = ActivityHelper.getApp(appActivity).crashlytics;
                if (crashlytics == null) {
                    // The crash reporter is null until App.onCreate assigns it, and this call
                    // throws, so the null throw below is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("crashlytics");
                    throw null;
                }
                Exception exception = (Exception) p1;
                CrashController controller = crashlytics.core.controller;
                Thread thread = Thread.currentThread();
                Objects.requireNonNull(controller);
                long currentTimeMillis = System.currentTimeMillis();
                BackgroundWorker worker = controller.worker;
                RecordExceptionTask task = new RecordExceptionTask(controller, currentTimeMillis, exception, thread);
                Objects.requireNonNull(worker);
                // The recording runs on the controller's background worker instead of the caller's
                // thread.
                worker.submit(new WorkerTask(worker, task));
            }
        } else {
            PreferenceStore preferences = ActivityHelper.getPreferences(appActivity);
            // Unboxing throws if the payload is not a non-null Boolean.
            boolean isPremiumValue = (Boolean) p1;
            preferences.sharedPreferences.edit().putBoolean("key_preference_is_premium", isPremiumValue).apply();
            // apply updates the in-memory preferences at once, so this read returns the value just
            // written.
            boolean isPremium = ActivityHelper.getPreferences(appActivity).sharedPreferences.getBoolean("key_preference_is_premium", false);
            boolean isTestLab = "true".equals(Settings.System.getString(appActivity.getContentResolver(), "firebase.test.lab"));

            if (!isPremium && !isTestLab) {
                ActivityHelper.getAdsManager(appActivity).attach(appActivity);
            } else {
                BaseAdController adsManager = ActivityHelper.getAdsManager(appActivity);
                // Checking and clearing initialized first means repeated premium events destroy
                // the ads only once.
                if (adsManager.initialized) {
                    adsManager.initialized = false;
                    adsManager.destroy();
                }
            }
        }
        return Unit.INSTANCE;
    }
}

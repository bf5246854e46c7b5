/*
 * Application startup that builds the shared ad and billing managers and the analytics and
 * crash-reporting handles that screens read from this object. The three ad unit ids come from
 * string resources and go to AdManager in banner, interstitial, rewarded order. Analytics is
 * created at most once through double-checked locking on a shared holder. The crash reporter is
 * fetched from the default Firebase app.
 */
package dravalio.draw.tutorials.howtodraw;

import app.ads.AdManager;

import analytics.AnalyticsHolder;

import app.common.AbstractApplication;

import app.billing.BillingManager;

import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.FirebaseApp;

import helpers.CrashReporter;

import java.util.Objects;

import dravalio.draw.pixel.monsters.R;

public final class App extends AbstractApplication {
    public CrashReporter crashlytics;
    public AdManager adConfig;
    public BillingManager billingManager;

    @Override
    public void onCreate() {
        super.onCreate();

        var bannerId = getString(R.string.am_bnr_id);
        Intrinsics.checkNotNullExpressionValue(bannerId, "getString(R.string.am_bnr_id)");
        var interstitialId = getString(R.string.am_ins_id);
        Intrinsics.checkNotNullExpressionValue(interstitialId, "getString(R.string.am_ins_id)");
        var rewardedId = getString(R.string.am_rew_id);
        Intrinsics.checkNotNullExpressionValue(rewardedId, "getString(R.string.am_rew_id)");

        adConfig = new AdManager(bannerId, interstitialId, rewardedId);
        billingManager = new BillingManager();

        FirebaseAnalytics analytics = AnalyticsHolder.instance;
        if (AnalyticsHolder.instance == null) {
            // Checked again under the lock so that two threads racing past the first check create
            // only one instance.
            synchronized (AnalyticsHolder.lock) {
                if (AnalyticsHolder.instance == null) {
                    FirebaseApp firebase = FirebaseApp.getInstance();
                    AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebase.getApplicationContext());
                }
            }
        }
        Intrinsics.checkNotNull(AnalyticsHolder.instance);

        FirebaseApp firebase = FirebaseApp.getInstance();
        CrashReporter reporter = firebase.get(CrashReporter.class);
        // Startup fails here with this message if the crash reporter component is absent.
        Objects.requireNonNull(reporter, "FirebaseCrashlytics component is not present.");
        crashlytics = reporter;
    }
}

/*
 * Main activity that picks the first screen, starts ads and connects billing. On a fresh launch a
 * stored age of 0 means no age is saved yet, so the FrameAdapter.DEFAULT screen is shown.
 * Otherwise the tutorial screen opens, and ads start unless the user is premium or the device runs
 * in Firebase Test Lab. Each creation wires ad callbacks, an ads lifecycle observer and a billing
 * listener, and onDestroy ends the billing client connection.
 */
package dravalio.draw.tutorials.howtodraw;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import app.ads.AdListener;
import app.ads.BaseAdController;

import app.billing.BillingManager;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;

import util.ContextUtils;

import playbilling.BillingServiceConnection;

import app.navigation.DialogRequest;

import app.overlay.ActivityHelper;

import java.util.concurrent.ExecutorService;

import laa.code.base.feature.ads.AdsLifecycleObserver;

import logging.BillingLog;

import app.navigation.AppNavFragment;

import screens.FrameAdapter;

import app.tutorials.TypeFragmentFactory;

import dravalio.draw.pixel.monsters.R;

public final class AppActivity extends AppNavFragment {
    public static final int DEFAULT_VALUE = 0;

    public final AdListener adCallbacks = new AdListener() {
        @Override
        public void onAdCompleted() {
            // A finished ad resets the stored interstitial wait count to 0.
            ActivityHelper.getPreferences(AppActivity.this).setInterstitialWaitCount(DEFAULT_VALUE);
        }

        @Override
        public void onAdNotReady() {
            Toast.makeText(
                    AppActivity.this,
                    getString(R.string.video_ad_not_ready),
                    Toast.LENGTH_SHORT
            ).show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app);

        // A saved state means the activity is being recreated, so navigation and ad start run only
        // on a fresh launch.
        if (savedInstanceState == null) {
            SharedPreferences prefs = ActivityHelper.getPreferences(this).sharedPreferences;
            int age = prefs.getInt("key_user_age", DEFAULT_VALUE);

            if (age == DEFAULT_VALUE) {
                navigateReplace(new DialogRequest(
                        null,
                        FrameAdapter.DEFAULT,
                        true
                ));
            } else {
                navigateReplace(new DialogRequest(
                        null,
                        new TypeFragmentFactory(""),
                        true
                ));

                boolean isPremium = ActivityHelper.getPreferences(this).sharedPreferences.getBoolean("key_preference_is_premium", false);
                String s = Settings.System.getString(getContentResolver(), "firebase.test.lab");
                // The firebase.test.lab system setting reads true on Firebase Test Lab devices,
                // and comparing against the literal also covers a null setting.
                boolean isTestLab = "true".equals(s);

                if (!(isPremium || isTestLab)) {
                    int minAge = ContextUtils.getInteger(this, R.integer.target_audience_age);
                    // Ads get the larger of the stored age and the minimum age: with a minimum of
                    // 13, an age of 10 becomes 13 and an age of 30 stays 30.
                    int targetAge = age < minAge ? minAge : age;

                    ActivityHelper.getAdsManager(this).initialize(this, targetAge);
                }
            }
        }

        Lifecycle lifecycle = getLifecycle();
        BaseAdController adsManager = ActivityHelper.getAdsManager(this);
        // Set on each creation so that ad callbacks reach the current activity instance.
        adsManager.listener = adCallbacks;
        lifecycle.addObserver(new AdsLifecycleObserver(adsManager));

        BillingManager nativeApp = ActivityHelper.getBillingManager(this);

        // Billing events are routed to this activity through the bound function reference.
        nativeApp.purchaseListener = new BillingEventListener(this);
        if (!nativeApp.enabled) {
            nativeApp.enabled = true;
            nativeApp.connect(this);
        }
        nativeApp.connect(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BillingManager billing = ActivityHelper.getBillingManager(this);
        billing.connecting = false;
        a_2 client = billing.billingClient;
        if (client != null) {
            // Ends the billing client's connection to the service
            b_2 clientImpl = (b_2) client;
            // All teardown steps sit in one try, so an exception stops the remaining steps and is
            // logged rather than thrown out of onDestroy.
            try {
                clientImpl.d.a();
                if (clientImpl.g != null) {
                    BillingServiceConnection connection = clientImpl.g;
                    // Both fields change under the connection's lock, so code that reads them
                    // under that lock sees them change together.
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                    }
                }
                if (clientImpl.g != null && clientImpl.f != null) {
                    BillingLog.logInfo("BillingClient", "Unbinding from service.");
                    clientImpl.e.unbindService(clientImpl.g);
                    // Clearing the reference after unbinding keeps a second end from unbinding
                    // again.
                    clientImpl.g = null;
                }
                clientImpl.f = null;
                ExecutorService executor = clientImpl.l;
                if (executor != null) {
                    // Interrupts running tasks and discards queued ones before the executor is
                    // dropped.
                    executor.shutdownNow();
                    clientImpl.l = null;
                }
            } catch (Exception e) {
                BillingLog.logWarning("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // Set in finally so it is assigned even when a step above threw.
                clientImpl.a = 3;
            }
        }
        // The manager keeps no client once this activity is destroyed.
        billing.billingClient = null;
    }
}

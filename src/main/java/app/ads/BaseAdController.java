/*
 * Drives one ad placement through its lifecycle. initialize maps an audience rating onto the
 * shared ad request configuration, then attaches and resumes. attach shows the layout's ad
 * container, starts the ad SDK at most once for the shared settings instance, and posts ad
 * creation to the UI thread. show presents a loaded interstitial or requests a load, and destroy
 * tears the views down on the UI thread. The methods cast this to AdManager, so every subclass
 * must be one; initialized is only ever set true here, while active is set by attach and cleared
 * by destroy.
 */
package app.ads;

import android.app.Activity;
import android.content.res.Resources;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;

import adclient.AdSettingsManager;
import adclient.AdViewCore;
import adclient.BackgroundInitTask;
import adclient.ClientServices;
import adclient.InitTask;
import adclient.RemoteAdManager;
import adclient.RequestConfigParcel;
import adclient.SettingsService;
import adclient.StatusListener;

import app.model.AdExecutors;
import app.model.AdFlags;
import app.model.AdLog;
import app.model.AdapterProvider;
import app.model.Flag;
import app.model.InitSwitches;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import admanager.AdClosedCallback;

import adsdk.BannerView;
import adsdk.RequestConfig;

import kotlin.Unit;

import fullscreen.FullScreenAd;

import kotlin.jvm.functions.Function0;

public abstract class BaseAdController implements AdLifecycle {
    /**
     * Set on the first initialize call; it stops initialization from running twice and makes
     * attach a no-op until then.
     */
    public boolean initialized;
    /**
     * True between attach and destroy; pause, resume and destroy do nothing while it is false.
     */
    public boolean active;
    public Activity activity;
    public ViewGroup adContainer;
    /**
     * Optional; show reports onAdNotReady to it when no interstitial is loaded, and destroy clears
     * it.
     */
    public AdListener listener;

    /**
     * Only the first call has any effect. Rating 14 gives childDirected 0 (not below 13), underAge
     * 1 (below 16) and content rating "T" (at least 13, below 18); rating 5 gives 1, 1 and "G".
     */
    public void initialize(Activity activity, int rating) {
        if (initialized) return;
        initialized = true;

        int _tfcd;
        int _tfua;
        String _mpd;

        if (rating < 13) {
            _tfcd = 1;
        } else {
            _tfcd = 0;
        }

        if (rating < 16) {
            _tfua = 1;
        } else {
            _tfua = 0;
        }

        if (rating >= 18) {
            _mpd = "MA";
        } else if (rating >= 13) {
            _mpd = "T";
        } else if (rating >= 6) {
            _mpd = "PG";
        } else {
            _mpd = "G";
        }

        RequestConfig cfg = AdSettingsManager.getInstance().requestConfig;

        // copy the current configuration, then override the rating tags
        RequestConfig.Builder builder = new RequestConfig.Builder();
        builder.setChildDirectedTag(cfg.childDirectedTag);
        builder.setUnderAgeTag(cfg.underAgeTag);
        builder.setMaxContentRating(cfg.maxContentRating);
        List entries = cfg.entries;
        // The builder's list is cleared before copying so entries are not doubled; a null list
        // leaves it empty.
        builder.entries.clear();
        if (entries != null) {
            builder.entries.addAll(entries);
        }
        builder.setChildDirectedTag(_tfcd);
        builder.setUnderAgeTag(_tfua);
        builder.setMaxContentRating(_mpd);

        int childDirected = builder.childDirectedTag;
        int underAge = builder.underAgeTag;
        RequestConfig newCfg = new RequestConfig(childDirected, underAge, builder.maxContentRating, builder.entries);

        AdSettingsManager settings = AdSettingsManager.getInstance();
        // The swap and the push run under settingsLock, the same lock attach holds while binding
        // the service, so the two do not interleave.
        synchronized (settings.settingsLock) {
            RequestConfig previous = settings.requestConfig;
            settings.requestConfig = newCfg;
            SettingsService service = settings.service;
            // The service is told only when it is bound and the child-directed or under-age tag
            // changed. A content-rating change alone just updates the stored configuration: going
            // from rating 18 to 17 keeps both tags at 0 and sends nothing.
            if (service != null && (previous.childDirectedTag != childDirected || previous.underAgeTag != underAge)) {
                try {
                    service.setRequestConfiguration(new RequestConfigParcel(newCfg));
                } catch (RemoteException e) {
                    // A failed push is logged, and the new configuration stays stored.
                    AdLog.error("Unable to set request configuration parcel.", e);
                }
            }
        }


        // attach sets active, which resume needs; swapping these two calls would turn resume into
        // a no-op.
        attach(activity);
        resume();
    }

    @Override
    public void pause() {
        // Nothing to pause before attach or after destroy.
        if (!active) return;

        BannerView adView = ((AdManager) this).bannerView;
        Intrinsics.checkNotNull(adView);
        AdViewCore core = adView.core;
        try {
            // The call is skipped if no remote manager exists yet; remote failures are logged, not
            // thrown.
            RemoteAdManager remoteManager = core.remoteManager;
            if (remoteManager != null) {
                remoteManager.pause();
            }
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    @Override
    public void resume() {
        // Same guard and remote handling as pause, forwarding resume instead.
        if (!active) return;

        BannerView adView = ((AdManager) this).bannerView;
        Intrinsics.checkNotNull(adView);
        AdViewCore core = adView.core;
        try {
            RemoteAdManager remoteManager = core.remoteManager;
            if (remoteManager != null) {
                remoteManager.resume();
            }
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
    }

    @Override
    public void attach(Activity activity) {
        // Requires a prior initialize; a second attach while already active is ignored.
        if (!initialized || active) return;

        active = true;
        this.activity = activity;

        Resources resources = activity.getResources();

        String packageName = activity.getPackageName();

        // The layout must contain a view with this resource name, or the null check below throws.
        adContainer = activity.findViewById(resources.getIdentifier("adViewContainer", "id", packageName));

        Intrinsics.checkNotNull(adContainer);
        adContainer.setVisibility(View.VISIBLE);

        AdManager manager = (AdManager) this;
        // This is the field assigned just above, so it is the activity passed in.
        Activity context = manager.activity;
        Intrinsics.checkNotNull(context);

        AdSettingsManager settings = AdSettingsManager.getInstance();
        Object initLock = settings.initLock;
        initialization: {
            // only the first caller runs the SDK initialization
            synchronized (initLock) {
                // Both flags are checked and initializing is set inside initLock. Concurrent
                // attach calls from several controllers therefore start initialization at most
                // once, and later callers skip straight to creating ads.
                if (settings.initializing || settings.initialized) {
                    break initialization;
                }
                settings.initializing = true;
            }
            synchronized (settings.settingsLock) {
                try {
                    // A RemoteException during binding or setup is logged, and the remaining setup
                    // still runs.
                    settings.bindService(context);
                    settings.service.setStatusListener(new StatusListener(settings));
                    settings.service.setAdapterProvider(new AdapterProvider());
                    RequestConfig config = settings.requestConfig;
                    // The stored configuration, possibly already set by initialize, is pushed only
                    // when at least one of the two tags is not -1.
                    if (config.childDirectedTag != -1 || config.underAgeTag != -1) {
                        try {
                            settings.service.setRequestConfiguration(new RequestConfigParcel(config));
                        } catch (RemoteException e) {
                            AdLog.error("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e) {
                    AdLog.warning("MobileAdsSettingManager initialization failed", e);
                }
                AdFlags.initialize(context);
                threadChoice: {
                    // Completion runs on the background executor when backgroundInit and the flag
                    // are both true. Failing that, alternateInit plus the same flag selects the
                    // alternate executor. Any other combination runs completion on the calling
                    // thread, still holding settingsLock. Example: backgroundInit false,
                    // alternateInit true and flag true runs InitTask on the alternate executor.
                    if ((Boolean) InitSwitches.backgroundInit.value()) {
                        Flag flag = AdFlags.backgroundInitFlag;
                        if ((Boolean) ClientServices.instance.flags.read(flag)) {
                            AdLog.info("Initializing on bg thread");
                            AdExecutors.background.execute(new BackgroundInitTask(settings, context, null));
                            break threadChoice;
                        }
                    }
                    if ((Boolean) InitSwitches.alternateInit.value()) {
                        Flag flag = AdFlags.backgroundInitFlag;
                        if ((Boolean) ClientServices.instance.flags.read(flag)) {
                            AdExecutors.alternate.execute(new InitTask(settings, context, null, 0));
                        } else {
                            AdLog.info("Initializing on calling thread");
                            settings.completeInitialization(context);
                        }
                    } else {
                        AdLog.info("Initializing on calling thread");
                        settings.completeInitialization(context);
                    }
                }
            }
        }


        Intrinsics.checkNotNull(this.activity);
        // Ads are created on the UI thread on every attach that gets this far, whether or not this
        // call started initialization.
        this.activity.runOnUiThread(manager::createAds);
    }

    /**
     * Does nothing unless initialized and active; onAdClosed is handed on only when an
     * interstitial exists to show.
     */
    public void show(Function0<Unit> onAdClosed) {
        if (!isReady()) return;

        AdManager manager = (AdManager) this;
        FullScreenAd interstitial = manager.interstitial;
        if (interstitial != null) {
            Activity activity = manager.activity;
            Intrinsics.checkNotNull(activity);
            interstitial.show(activity, new AdClosedCallback(onAdClosed));
        } else {
            // Starts a load only if none is in progress. The listener, if one is set, is told
            // that no ad is available right now.
            if (!manager.rewardedLoading) {
                manager.loadInterstitial();
            }
            AdListener listener = this.listener;
            if (listener == null) return;

            listener.onAdNotReady();
        }
    }

    @Override
    public void destroy() {
        // Repeated calls are ignored; initialized stays true, so a later attach can reactivate the
        // controller.
        if (!active) return;
        active = false;

        // The listener is cleared first so it gets no callbacks after destroy.
        listener = null;

        Intrinsics.checkNotNull(activity);
        // The task holds this controller rather than the activity, so clearing activity right
        // after posting does not affect it.
        activity.runOnUiThread(new DestroyTask(this));

        activity = null;
    }

    public final boolean isReady() {
        return initialized && active;
    }

}

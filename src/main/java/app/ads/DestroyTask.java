/*
 * Releases a controller's ads on the UI thread after destroy. It destroys the banner's remote ad
 * manager, drops the banner and both interstitial references, then empties and hides the ad
 * container before clearing it.
 */
package app.ads;

import android.os.RemoteException;
import android.view.View;

import adclient.AdViewCore;
import adclient.RemoteAdManager;

import app.model.AdLog;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import adsdk.BannerView;

public final class DestroyTask implements Runnable {
    public final BaseAdController owner;

    public DestroyTask(BaseAdController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdManager manager = (AdManager) owner;
        BannerView adView = manager.bannerView;
        Intrinsics.checkNotNull(adView);
        AdViewCore core = adView.core;
        // The banner and its core must exist; a null here throws before any cleanup happens.
        Objects.requireNonNull(core);
        try {
            // A missing remote manager is skipped and remote errors are logged, so the references
            // below are still cleared.
            RemoteAdManager remoteManager = core.remoteManager;
            if (remoteManager != null) {
                remoteManager.destroy();
            }
        } catch (RemoteException e) {
            AdLog.remoteError("#007 Could not call remote method.", e);
        }
        manager.bannerView = null;
        manager.interstitialAd = null;
        manager.interstitial = null;

        if (owner.adContainer != null) {
            owner.adContainer.removeAllViews();
        }
        if (owner.adContainer != null) {
            // The container is hidden, then released.
            owner.adContainer.setVisibility(View.GONE);
        }
        owner.adContainer = null;
    }
}

package app.ads;

import adsdk.BannerView;

import fullscreen.FullScreenAd;
import fullscreen.InterstitialAd;

/**
 * The app's ad controller: a banner in the activity's adViewContainer, an interstitial
 * (interstitialAd) and a rewarded ad (interstitial), each loaded again after it is dismissed.
 */
public final class AdManager extends BaseAdController {
    public final String bannerId;
    public final String interstitialId;
    public final String rewardedId;

    public BannerView bannerView;
    public InterstitialAd interstitialAd;
    public FullScreenAd interstitial;
    public boolean loading;
    public boolean rewardedLoading;

    public AdManager(String bannerId, String interstitialId, String rewardedId) {
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.rewardedId = rewardedId;
    }

    /** Runs on the UI thread once attached: the banner goes into adContainer, the full-screen ads load. */
    public void createAds() {
        bannerView = new BannerView(activity);
        bannerView.setAdUnitId(bannerId);
        adContainer.addView(bannerView);
        bannerView.loadAd();
        loadAd();
        loadInterstitial();
    }

    public void loadAd() {
        loading = true;
        InterstitialAd.load(activity, interstitialId, ad -> {
            loading = false;
            interstitialAd = ad;
            ad.contentCallback = () -> {
                interstitialAd = null;
                onAdDismissed();
                if (isReady()) loadAd();
            };
        });
    }

    public void loadInterstitial() {
        rewardedLoading = true;
        FullScreenAd.load(activity, rewardedId, ad -> {
            rewardedLoading = false;
            interstitial = ad;
            ad.contentCallback = () -> {
                interstitial = null;
                onAdDismissed();
                if (isReady()) loadInterstitial();
            };
        });
    }

    private void onAdDismissed() {
        if (listener != null) listener.onAdCompleted();
    }
}

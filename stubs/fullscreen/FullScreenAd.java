// Stand-in for the Mobile Ads SDK's rewarded ad: a load completes on the main thread, and showing
// it earns the reward and dismisses it at once.
package fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FullScreenAd {
    public final String adUnitId;
    public ContentCallback contentCallback;
    public boolean shown;

    public FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, LoadCallback<FullScreenAd> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new FullScreenAd(adUnitId)));
    }

    public void show(Activity activity, RewardCallback rewardCallback) {
        shown = true;
        rewardCallback.onUserEarnedReward();
        if (contentCallback != null) contentCallback.onAdDismissed();
    }
}

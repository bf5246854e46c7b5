// Stand-in for the Mobile Ads SDK's interstitial ad: a load completes on the main thread, and
// showing it (d) dismisses it at once.
package g4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import fullscreen.ContentCallback;
import fullscreen.LoadCallback;

public final class a_2 {
    public final String adUnitId;
    public ContentCallback contentCallback;
    public boolean shown;

    public a_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, LoadCallback<a_2> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new a_2(adUnitId)));
    }

    public void d(Activity activity) {
        shown = true;
        if (contentCallback != null) contentCallback.onAdDismissed();
    }
}

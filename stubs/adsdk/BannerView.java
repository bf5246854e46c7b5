// Stand-in for the Mobile Ads SDK's banner view: loading shows a plain placeholder banner.
package adsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import adclient.AdViewCore;
import adclient.RemoteAdManager;

public final class BannerView extends FrameLayout {
    public final AdViewCore core = new AdViewCore();
    public String adUnitId;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Adds a fixed grey "Ad" label 50 dp tall, unlike the SDK's banner, which requests an ad over
     * the network.
     */
    public void loadAd() {
        core.remoteManager = new RemoteAdManager();
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
    }
}

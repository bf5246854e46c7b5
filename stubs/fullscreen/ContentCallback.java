// Stand-in for the Mobile Ads SDK's full-screen content callback: told when the ad is dismissed.
package fullscreen;

public interface ContentCallback {
    void onAdDismissed();
}

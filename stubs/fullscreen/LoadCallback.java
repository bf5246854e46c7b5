// Stand-in for the Mobile Ads SDK's load callback of a full-screen ad.
package fullscreen;

public interface LoadCallback<T> {
    void onAdLoaded(T ad);
}

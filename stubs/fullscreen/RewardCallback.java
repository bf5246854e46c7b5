// Stand-in for the Mobile Ads SDK's reward callback of a rewarded ad.
package fullscreen;

public interface RewardCallback {
    void onUserEarnedReward();
}

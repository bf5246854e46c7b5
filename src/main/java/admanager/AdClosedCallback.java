package admanager;

import fullscreen.RewardCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Reward callback of a rewarded ad: the action runs only once the user has earned the reward.
 */
public final class AdClosedCallback implements RewardCallback {
    public final Function0<Unit> action;

    public AdClosedCallback(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public void onUserEarnedReward() {
        action.invoke();
    }
}

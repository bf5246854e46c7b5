package laa.code.base.feature.ads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.AdLifecycle;

/**
 * Follows the activity's lifecycle with the ads: attach on create (so a recreated activity gets
 * the ads back), resume, pause, and destroy with it.
 */
public final class AdsLifecycleObserver implements DefaultLifecycleObserver {
    public final AdLifecycle ads;

    public AdsLifecycleObserver(AdLifecycle ads) {
        this.ads = ads;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        ads.attach((Activity) owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        ads.resume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        ads.pause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        ads.destroy();
    }
}

// Stand-in for the Mobile Ads SDK's ad overlay request, with the members that
// ActivityHelper.launchAdOverlay reads: B the overlay type (4 = launcher only), r the launcher
// info, s the click listener, t the overlay listener, u the ad's view, P the event listener, D the
// version info.
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class AdOverlayInfoParcel implements Parcelable {
    public int B;
    public LauncherInfo r;
    public ClickListener s;
    public Object t;
    public AdView u = new AdView();
    public EventListener P;
    public VersionInfo D = new VersionInfo();

    public static final class LauncherInfo {
        /** Open from the ad's activity rather than the given context. */
        public boolean A;
        public Intent intent;
    }

    public static final class ClickListener {
        public boolean clicked;

        public void U() {
            clicked = true;
        }
    }

    public static final class EventListener {
        public boolean notified;

        public void s() {
            notified = true;
        }
    }

    public static final class AdView {
        public Activity activity;

        public Activity l() {
            return activity;
        }
    }

    public static final class VersionInfo {
        /** Use the client jar. */
        public boolean u;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(B);
        dest.writeInt(D.u ? 1 : 0);
    }
}

/*
 * Static helpers for showing and hiding views.
 */
package app.ui.listeners;

import android.view.View;

public final class VisibilityHelper {

    public static final VisibilityHelper INSTANCE = new VisibilityHelper();

    public static final void applyVisibility(View view, int visibility) {
        // Calling setVisibility only when the value differs skips redundant updates.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static final void setVisibleAnimated(View view, boolean visible, boolean animate) {
        // Only a VISIBLE view is touched, and only its alpha changes; visibility is left as is, so
        // hidden views stay hidden. With animate set, the fade runs for 300 ms.
        if (view.getVisibility() == View.VISIBLE) {
            float alpha = visible ? 1f : 0f;
            if (animate) {
                view.animate()
                        .alpha(alpha)
                        .setDuration(300)
                        .start();
            } else {
                view.setAlpha(alpha);
            }
        }
    }
}

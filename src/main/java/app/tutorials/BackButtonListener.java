package app.tutorials;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * Listener that forwards a back-button click to the activity's back-press handling.
 */
public final class BackButtonListener implements View.OnClickListener {
  public final MoreAppsFragment fragment;

  public BackButtonListener(MoreAppsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ComponentActivity activity = fragment.getActivity();
    // When no activity is returned, the click does nothing.
    if (activity != null) {
      activity.onBackPressed();
    }
  }
}

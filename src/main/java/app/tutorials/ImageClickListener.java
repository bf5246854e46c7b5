package app.tutorials;

import android.view.View;

import app.navigation.ContentState;

/** A tap on the picture hides or shows the controls. */
public final class ImageClickListener implements View.OnClickListener {
  public final ContentFragment fragment;

  public ImageClickListener(ContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ContentState contentState = fragment.contentState;
    if (contentState != null) {
      contentState.toggleControls();
    }
  }
}

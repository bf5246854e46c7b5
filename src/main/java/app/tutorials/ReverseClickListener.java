/*
 * A tap calls reverse() on the fragment's content state, whose reversed flag ImageLoader turns
 * into a horizontal scale of -1; a null state ignores the tap.
 */
package app.tutorials;

import android.view.View;

import app.navigation.ContentState;

/** Mirrors the tutorial's picture, or turns it back. */
public final class ReverseClickListener implements View.OnClickListener {
  public final ContentFragment fragment;

  public ReverseClickListener(ContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ContentState contentState = fragment.contentState;
    if (contentState != null) {
      contentState.reverse();
    }
  }
}

/*
 * A tap asks the fragment's content state to show the page before its current one, page minus one;
 * with no state yet the tap is ignored.
 */
package app.tutorials;

import android.view.View;

import app.navigation.ContentState;

/** Shows the tutorial's previous page. */
public final class PreviousClickListener implements View.OnClickListener {
  public final ContentFragment fragment;

  public PreviousClickListener(ContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ContentState contentState = fragment.contentState;
    if (contentState != null) {
      contentState.showPage(contentState.page - 1);
    }
  }
}

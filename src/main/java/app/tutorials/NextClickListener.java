/*
 * A tap asks the fragment's content state to show the page after its current one; while the
 * fragment has no state, the tap does nothing.
 */
package app.tutorials;

import android.view.View;

import app.navigation.ContentState;

/** Shows the tutorial's next page. */
public final class NextClickListener implements View.OnClickListener {
  public final ContentFragment fragment;

  public NextClickListener(ContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ContentState contentState = fragment.contentState;
    if (contentState != null) {
      contentState.showPage(contentState.page + 1);
    }
  }
}

package app.tutorials;

import android.view.View;

/** Adds the tutorial to the favorites or removes it. */
public final class FavoriteClickListener implements View.OnClickListener {
  public final ContentFragment fragment;

  public FavoriteClickListener(ContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.contentListener.onFavoriteToggled();
  }
}

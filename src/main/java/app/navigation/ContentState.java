package app.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.Tutorial;

/**
 * The viewer's state for one tutorial: page, mirrored picture and controls shown. A saved bundle
 * (from ContentFragment's "content_manager") brings them back.
 */
public final class ContentState {

  public interface Listener {
    void onControlsAnimate();

    void onContentChanged();

    void onFavoriteToggled();
  }

  @NonNull public final Tutorial tutorial;
  public int page;
  public boolean reversed;
  public boolean visible = true;
  @Nullable public Listener listener;

  public ContentState(@NonNull Tutorial tutorial, @Nullable Bundle savedState) {
    this.tutorial = tutorial;
    if (savedState != null) {
      page = savedState.getInt("position");
      reversed = savedState.getBoolean("is_reversed");
      visible = savedState.getBoolean("is_visible", true);
    }
  }

  /** Moves to page when it exists. */
  public void showPage(int page) {
    if (page >= 0 && page < tutorial.getPageCount() && page != this.page) {
      this.page = page;
      if (listener != null) {
        listener.onContentChanged();
      }
    }
  }

  public void reverse() {
    reversed = !reversed;
    if (listener != null) {
      listener.onContentChanged();
    }
  }

  public void toggleControls() {
    visible = !visible;
    if (listener != null) {
      listener.onControlsAnimate();
    }
  }
}

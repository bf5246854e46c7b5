package app.tutorials;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Forwards toolbar menu item clicks to the given function.
 */
public final class ToolbarMenuListener implements Toolbar.f_2 {
  @NonNull
  public final l8.l_2 listener;

  public ToolbarMenuListener(@NonNull l8.l_2 listener) {
    this.listener = listener;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    // The function must return a Boolean. Any other result fails the cast, and null fails on
    // unboxing.
    return ((Boolean) listener.h(item));
  }
}

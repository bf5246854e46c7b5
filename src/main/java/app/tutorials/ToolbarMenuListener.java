/*
 * Adapts a Kotlin function to Toolbar's menu listener: each click calls the function with the item
 * and returns its result as the handled flag.
 */
package app.tutorials;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.functions.Function1;

/**
 * Forwards toolbar menu item clicks to the given function.
 */
public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
  @NonNull
  public final Function1 listener;

  public ToolbarMenuListener(@NonNull Function1 listener) {
    this.listener = listener;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    // A non-Boolean result throws ClassCastException here, and a null result fails when it is
    // unboxed.
    return ((Boolean) listener.invoke(item));
  }
}

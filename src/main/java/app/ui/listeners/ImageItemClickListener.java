/*
 * Click handler bound to one item position in a HorizontalImageListLayout; a click passes the
 * layout and that fixed position to the layout's itemSelectionListener, and does nothing when no
 * listener is set.
 */
package app.ui.listeners;

import android.view.View;

import kotlin.jvm.functions.Function2;

import laa.code.base.common.ui.views.HorizontalImageListLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ImageItemClickListener implements View.OnClickListener {

  public final int position;

  public final HorizontalImageListLayout layout;

  public ImageItemClickListener(HorizontalImageListLayout layout, int position) {
    this.layout = layout;
    this.position = position;
  }

  @Override
  public final void onClick(View view) {
    HorizontalImageListLayout layout = this.layout;
    int position = this.position;
    int defaultId = HorizontalImageListLayout.DEFAULT_ID;
    Intrinsics.checkNotNull(layout, "this$0");
    // The listener is read at click time, so one assigned after this handler was created is still
    // called.
    Function2 listener = layout.itemSelectionListener;
    if (listener != null) {
      listener.invoke(layout, position);
    }
  }
}

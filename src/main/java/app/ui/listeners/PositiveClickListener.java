/*
 * Click handler for the positive button of an OptionSelectionLayout: from state 1 it advances the
 * display, and from states 2 or 3 it reports a choice and returns to state 1.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import kotlin.jvm.functions.Function1;

import laa.code.base.common.ui.views.OptionSelectionLayout;

import kotlin.jvm.internal.Intrinsics;

public final class PositiveClickListener implements View.OnClickListener {

  public final OptionSelectionLayout layout;

  public PositiveClickListener(OptionSelectionLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view) {
    OptionSelectionLayout layout = this.layout;
    int defaultId = OptionSelectionLayout.DEFAULT_ID;
    Intrinsics.checkNotNull(layout, "this$0");
    Log.i("qwe", "positive view " + EventAdapter.actionName(layout.state));
    // The switch is on state - 1, so case 0 is state 1, case 1 is state 2 and case 2 is state 3; a
    // state outside 1 to 3 leaves the layout unchanged.
    switch (layout.state - 1) {
      // From state 2 the listener receives 1 before the state field and the display are reset to
      // 1.
      case (1):
        Function1 listener = layout.optionChangeListener;
        if (listener != null) {
          listener.invoke(1);
        }
        layout.state = 1;
        layout.showState(1);
        return;
      case 0:
        // showState moves to state 2; the listener is not notified here.
        layout.showState(2);
        return;
      // From state 3 the listener receives 2, then the layout resets to state 1 exactly as from
      // state 2.
      case (2):
        listener = layout.optionChangeListener;
        if (listener != null) {
          listener.invoke(2);
        }
        layout.state = 1;
        layout.showState(1);
        return;
    }
  }
}

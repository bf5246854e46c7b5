/*
 * Click handler for the negative button of an OptionSelectionLayout, which logs the current state
 * name and then acts according to the layout's state field.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import kotlin.jvm.functions.Function1;

import laa.code.base.common.ui.views.OptionSelectionLayout;

import kotlin.jvm.internal.Intrinsics;

public final class NegativeClickListener implements View.OnClickListener {

  public final OptionSelectionLayout layout;

  public NegativeClickListener(OptionSelectionLayout layout) {
    this.layout = layout;
  }

  @Override
  public final void onClick(View view) {
    OptionSelectionLayout layout = this.layout;
    int defaultId = OptionSelectionLayout.DEFAULT_ID;
    Intrinsics.checkNotNull(layout, "this$0");
    Log.i("qwe", "negative view " + EventAdapter.actionName(layout.state));
    // Switching on state - 1 maps state 2 or 3 to cases 1 and 2: notify the listener with 0 and
    // return to state 1. State 1 calls showState(3) without notifying, and any other state does
    // nothing.
    switch (layout.state - 1) {
      case (1):
      case (2): {
        Function1 listener = layout.optionChangeListener;
        if (listener != null) {
          listener.invoke(0);
        }
        layout.state = 1;
        layout.showState(1);
        break;
      }
      case 0: {
        layout.showState(3);
      }
    }
  }
}

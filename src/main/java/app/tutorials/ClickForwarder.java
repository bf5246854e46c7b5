/*
 * Click listener that passes the clicked view to a stored Function1. AgeSelectionFragment uses it
 * to route its accept button to onAcceptClick. A null callback makes each click throw from the
 * null check.
 */
package app.tutorials;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickForwarder implements View.OnClickListener {
    public final Function1 callback;

    public ClickForwarder(Function1 optionChangeListener) {
        this.callback = optionChangeListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Function1 optionChangeListener = this.callback;
        int i = AgeSelectionFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(optionChangeListener, "$tmp0");
        optionChangeListener.invoke(view);
    }
}

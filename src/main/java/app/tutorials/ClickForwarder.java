package app.tutorials;

import android.view.View;

import runtime.Checks;

/**
 * Bridges an Android click to an OptionChangeListener, passing the clicked view.
 */
public final class ClickForwarder implements View.OnClickListener {
    public final listeners.OptionChangeListener callback;

    public ClickForwarder(listeners.OptionChangeListener optionChangeListener) {
        this.callback = optionChangeListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        listeners.OptionChangeListener optionChangeListener = this.callback;
        int i = AgeSelectionFragment.DEFAULT_VALUE;
        // A null callback fails here on the first click, not in the constructor.
        Checks.checkParameterNotNull(optionChangeListener, "$tmp0");
        optionChangeListener.invoke(view);
    }
}

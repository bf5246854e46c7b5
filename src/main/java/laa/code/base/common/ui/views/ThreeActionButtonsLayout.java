/*
 * Wires the click listeners in onFinishInflate, after the XML children exist; the constructor runs
 * before any child is added.
 */
package laa.code.base.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.listeners.ThreeActionClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A row whose first three children are action buttons; a click reports the button's position to
 * itemSelectionListener.
 */
public class ThreeActionButtonsLayout extends LinearLayout {
    public static final int DEFAULT_ID = View.NO_ID;
    public Function2<? super View, ? super Integer, Unit> itemSelectionListener;

    public ThreeActionButtonsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first three children get a listener, and fewer are fine: with two children only
        // positions 0 and 1 are wired.
        for (int i = 0; i < 3 && i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new ThreeActionClickListener(this, i));
        }
    }
}

/*
 * Builds the prompt in code: a question sits above a row with the negative button on the left and
 * the positive on the right. Each button takes half the width through width 0 and weight 1. The
 * texts come from the TEXTS row that showState picks, and the constructor calls it with 1 before
 * anything is clicked.
 */
package laa.code.base.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.listeners.NegativeClickListener;
import app.ui.listeners.PositiveClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dravalio.draw.pixel.monsters.R;

/**
 * The rating prompt: a question with a positive and a negative button. State 1 (DEFAULT) asks
 * whether the user enjoys the app, 2 (ACCEPT) asks for a store rating, 3 (DECLINE) asks for
 * feedback. The click listeners move between states and report 0 (no), 1 (rate) or 2 (feedback)
 * to optionChangeListener.
 */
public class OptionSelectionLayout extends LinearLayout {
    public static final int DEFAULT_ID = View.NO_ID;
    /**
     * One row per state in the order question, positive label, negative label; state n reads row n
     * - 1.
     */
    private static final int[][] TEXTS = {
            {R.string.rate_question, R.string.rate_yes, R.string.rate_not_really},
            {R.string.rate_ask_rating, R.string.rate_app, R.string.later},
            {R.string.rate_ask_feedback, R.string.send_feedback, R.string.later}};

    /**
     * Only 1 to 3 are valid: showState(0) or showState(4) would throw
     * ArrayIndexOutOfBoundsException. Setting this field alone doesn't change the texts.
     */
    public int state = 1;
    public Function1<? super Integer, Unit> optionChangeListener;
    public final TextView questionView;
    public final Button positiveButton;
    public final Button negativeButton;

    public OptionSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        questionView = new TextView(context);
        questionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(questionView);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons);
        negativeButton = new Button(context);
        buttons.addView(negativeButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        positiveButton = new Button(context);
        buttons.addView(positiveButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        positiveButton.setOnClickListener(new PositiveClickListener(this));
        negativeButton.setOnClickListener(new NegativeClickListener(this));
        showState(1);
    }

    public void setViewClickListener(Function1<? super Integer, Unit> listener) {
        optionChangeListener = listener;
    }

    public void showState(int state) {
        this.state = state;
        // Example: showState(3) reads row 2, showing rate_ask_feedback with send_feedback on the
        // positive button and later on the negative.
        int[] texts = TEXTS[state - 1];
        questionView.setText(texts[0]);
        positiveButton.setText(texts[1]);
        negativeButton.setText(texts[2]);
    }
}

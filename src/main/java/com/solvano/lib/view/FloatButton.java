package com.solvano.lib.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Small clickable label laid over a screen (the Weex debug entry); the caller sets its text,
 * background, position and click action.
 */
public class FloatButton extends AppCompatTextView {

    public FloatButton(Context context) {
        this(context, null);
    }

    public FloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }
}

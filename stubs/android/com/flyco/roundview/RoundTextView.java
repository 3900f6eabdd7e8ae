// Stand-in for the flyco RoundView library's RoundTextView (com.flyco.roundview), written from the
// app's callers: a TextView whose background is a rounded rectangle in the colour, corner radius
// and stroke that its rv_* attributes give.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jc.bzsh.R;

public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        if (a.hasValue(R.styleable.RoundTextView_rv_backgroundColor)
                || a.hasValue(R.styleable.RoundTextView_rv_strokeWidth)) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(a.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0));
            background.setCornerRadius(a.getDimension(R.styleable.RoundTextView_rv_cornerRadius, 0));
            background.setStroke(a.getDimensionPixelSize(R.styleable.RoundTextView_rv_strokeWidth, 0),
                    a.getColor(R.styleable.RoundTextView_rv_strokeColor, 0));
            setBackground(background);
        }
        a.recycle();
    }
}

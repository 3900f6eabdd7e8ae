/*
 * A TextView whose setText converts a plain String containing "<span" into a styled Spannable
 * through SpanAssemble. All other text reaches the base class unchanged. setTextFormat formats its
 * arguments first and then goes through the same path.
 */
package com.solvano.lib.view.spantextview;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

public class SpanTextView extends AppCompatTextView {
    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {

        // Only String instances are parsed; an already-styled CharSequence passes through
        // untouched.
        if (text instanceof String) {
            String content = (String) text;
            if (content.contains("<span")) {
                super.setText(SpanAssemble.getInstance().assemble(getContext(), content),
                        type);
                return;
            }
        }

        super.setText(text, type);
    }

    public void setTextFormat(String format, Object... args) {
        // String.format returns a String, so span markup in the format or in the arguments is
        // parsed.
        setText(String.format(format, args));
    }

    public void setTextFormat(@StringRes int resid, Object... args) {
        setTextFormat(getResources().getString(resid), args);
    }

}

/*
 * A single-line text field that shows a clear icon in its right compound-drawable slot while it
 * holds text, and empties itself when that icon is tapped. The visible flag decides whether setup
 * puts the icon in place. Text changes and focus changes update the flag. The touch handler
 * hit-tests the icon area, widened by deviation pixels on each side.
 */
package com.solvano.lib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.solvano.lib.R;

/**
 * 带清除按钮的单行输入框
 */
public class ContentEditView extends EditText {
    //可见的
    private boolean visible;
    /**
     * Clear icon for the right slot; mutate gives this view its own copy of the drawable state.
     */
    private Drawable eye;
    private Drawable eyeWithStrike;
    //绘图偏差
    protected int deviation = 5;

    public ContentEditView(Context context) {
        super(context);
        visible = false;
        init(null);
    }

    public ContentEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        visible = false;
        init(attrs);
    }

    public ContentEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        visible = false;
        init(attrs);
    }

    @TargetApi(21)
    public ContentEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        visible = false;
        init(attrs);

    }


    /**
     *设置单行、不可见（未输入之前）
     */
    private void init(AttributeSet attributeSet) {
        setSingleLine();
        // Loaded once here; setup only swaps it in or out.
        eye = ContextCompat.getDrawable(getContext(),R.mipmap.edit_clear).mutate();
        setup();
    }


    /**
     *设置绘图区域
     */
    protected void setup() {
        // Keeps the left, top and bottom compound drawables already set and replaces only the
        // right one: the icon when visible, nothing otherwise.
        Drawable hint;
        if (visible) {
            hint = eye;
        } else {
            hint = null;
        }
        Drawable[] retval = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(retval[0], retval[1], hint, retval[3]);
    }

    /**
     *是否可见
     */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        setup();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        // Any non-empty text shows the icon, whether or not the view has focus.
        if (text.toString().length() != 0) {
            visible = true;
        } else {
            visible = false;
        }
        setup();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Losing focus always hides the icon; gaining focus shows it only if text exists.
        visible = focused && (getText().toString().length() != 0);
        setup();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (visible) {
                Drawable[] retval = getCompoundDrawables();
                Drawable rightDrawable = retval[2];
                int xTouch = (int) event.getX();
                // Horizontal hit band from the left edge of the right drawable area to the inner
                // edge of the right padding, widened by deviation: width 300, total right padding
                // 40, right padding 8 and deviation 5 give 255 < x < 297.
                boolean xTouched = xTouch > ((getWidth() - getTotalPaddingRight()) - deviation) && xTouch < ((getWidth() - getPaddingRight()) + deviation);
                // With no right drawable there is nothing to hit, so the event goes to normal
                // handling.
                if (rightDrawable == null) {
                    return super.onTouchEvent(event);
                }

                int height = rightDrawable.getBounds().height();
                int yTouch = (int) event.getY();
                // Top of an icon centred vertically: view height 60 and icon height 24 give 18, so
                // with deviation 5 a tap counts for 13 < y < 47.
                int centerY = (getHeight() - height) / 2;
                boolean yTouched = yTouch > (centerY - deviation) && yTouch < (centerY + height + deviation);
                //判断点击位置
                if (xTouched && yTouched) {
                    // Clearing the text calls onTextChanged, which hides the icon; the event still
                    // reaches super below.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * 设置
     * @param deviation 将一个精确的点击位置模糊为一个点击范围，单位像素
     */
    public void setDeviation(int deviation) {
        this.deviation = deviation;
    }
}

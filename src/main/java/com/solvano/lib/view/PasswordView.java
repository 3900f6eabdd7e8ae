/*
 * Turns a single-line EditText into a password field whose right-hand icon toggles between masked
 * and plain text. init loads the two eye icons and the is_normal attribute, then calls setup.
 * setup applies the transformation for the current visible flag, notifies the listener and, unless
 * isNormal is set, swaps the right drawable. A tap on the icon in onTouchEvent and a call to
 * setVisible both change the flag and then go through setup.
 */
package com.solvano.lib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.solvano.lib.R;

public class PasswordView extends EditText {

    /**
     * mutate() gives these drawable instances their own state, so changes to them do not reach
     * other users of the same resource.
     */
    private Drawable eye, eyeWithStrike;
    /**
     * With isNormal true, setup still switches masking but never touches the right drawable, so
     * the icon stays whatever the layout set.
     */
    private boolean visible = false,isNormal = false;
    private VisibleChangeLisenter lisenter;
    /**
     * Extra pixels of slack added on every side of the icon's hit box.
     */
    protected int deviation = 5;

    public PasswordView(Context context) {
        super(context);
        init(null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setSingleLine();
        eye = ContextCompat.getDrawable(getContext(), R.mipmap.eye_on).mutate();
        eyeWithStrike = ContextCompat.getDrawable(getContext(), R.mipmap.eye_off).mutate();
        // attrs is null when the one-argument constructor is used; is_normal then falls back to
        // false.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PasswordView);
        this.isNormal  = arr.getBoolean(R.styleable.PasswordView_is_normal,false);
        arr.recycle();
        setup();
    }


    protected void setup() {
        if (visible) {
           setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // At init the listener is still null, so only later changes reach it.
        if(lisenter != null){
            lisenter.visibleChange(visible);
        }
        if(isNormal){
            return;
        }
        Drawable rigthcrl = visible ? eye : eyeWithStrike;
        Drawable[] curr = getCompoundDrawables();
        // Only slot 2, the right drawable, is replaced; the left, top and bottom drawables from
        // the current set are kept.
        setCompoundDrawablesWithIntrinsicBounds(curr[0], curr[1], rigthcrl, curr[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test runs only when the finger lifts, so a drag that ends on the icon also
        // counts as a tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawableRight = getCompoundDrawables()[2];
            if (drawableRight == null) {
                return super.onTouchEvent(event);
            }
            // The horizontal zone runs from the start of the right padding area, which includes
            // the icon, to the inner padding edge, widened by deviation; for example, width 300,
            // total right padding 60, right padding 10 and deviation 5 give x between 235 and 295.
            boolean x_inside = ((int) event.getX() > (getWidth() - getTotalPaddingRight() - deviation))
                    && ((int) event.getX() < ((getWidth() - getPaddingRight()) + deviation));
            int drawableHeight = drawableRight.getBounds().height();
            // The icon is treated as vertically centered; for example, height 100 and icon height
            // 40 give y between 20 and 80 with deviation 5.
            boolean y_inside = (int) event.getY() > (getHeight() - drawableHeight) / 2 - deviation
                    && (int) event.getY() < ((getHeight() - drawableHeight) / 2 + drawableHeight) + deviation;
            if (x_inside && y_inside) {
                visible = !visible;
                setup();
            }
        }
        // The event still reaches EditText, so cursor placement and focus work as usual after a
        // toggle.
        return super.onTouchEvent(event);
    }

    /**
     * 增加按钮点击的误差值
     * @param deviation
     */
    public void setDeviation(int deviation) {
        this.deviation = deviation;
    }

    /**
     * 设置是否可见
     * @param visible
     */
    public void setVisible(boolean visible) {
        // The new value is applied at once and the listener is called, even when it equals the old
        // one.
        this.visible = visible;
        setup();
    }

    /**
     * 可见变更回调
     * @param lisenter
     */
    public void setChangeLisenter(VisibleChangeLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public interface VisibleChangeLisenter{
        void visibleChange(boolean visible);
    }
}

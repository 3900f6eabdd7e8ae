/*
 * Shows an edit field with a label drawn as its left compound drawable and reports taps on its
 * right compound drawable to a listener. init reads the label text, size, colour, padding, width
 * and icon from XML attributes, then setLabel builds a TextDrawable from them. onLayout records
 * where the right drawable sits, and onTouchEvent checks each press and release against that
 * rectangle.
 */
package com.solvano.lib.view.edit;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.solvano.lib.R;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.view.ViewUtils;

public class LabelEditText extends EditText {
    private int mTagTextColor;
    private String mTagText;
    private float mTagTextSize;
    private float mTagPadding;
    private Bitmap mTagImg;
    private int mTagMaxWidth;
    /**
     * Right drawable area in view-local coordinates, the same space as MotionEvent.getX/getY. It
     * stays empty until a layout pass sees a right drawable, and an empty rect turns tap detection
     * off.
     */
    private Rect mRightDrawableBounds = new Rect();

    private OnRightDrawableClickListener mRightClickListener;
    private long mDownTime;
    /**
     * Milliseconds that must pass between press and release before a release counts as a tap.
     */
    private static final long MIN_DOWN_DURATION = 10;
    private float mDownX;
    private float mDownY;
    /**
     * Pixels the finger may drift on each axis between press and release and still count as a tap.
     */
    private float mMoveSlop = 50;

    public void setOnRightClickListener(OnRightDrawableClickListener l) {
        mRightClickListener = l;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LabelEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LabelEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    public LabelEditText(Context context) {
        this(context, null);
    }

    public LabelEditText(Context context, AttributeSet attrs) {
        // Falls back to the platform edit-text style attribute so the view keeps the normal
        // EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelEditText, defStyleAttr, defStyleAttr);

        mTagText = ViewUtils.getStringAttr(context, R.styleable.LabelEditText_labelText, typedArray);
        mTagTextSize = ViewUtils.getDimension(context, R.styleable.LabelEditText_labelTextSize, typedArray);
        mTagTextColor = ViewUtils.getColorAttr(context, R.styleable.LabelEditText_labelTextColor, typedArray);
        mTagPadding = ViewUtils.getDimension(context, R.styleable.LabelEditText_labelPadding, typedArray);
        // Defaults to 0 when the attribute is absent. TextDrawable uses this value only as a lower
        // bound on the label's width.
        mTagMaxWidth = typedArray.getDimensionPixelOffset(R.styleable.LabelEditText_labelMaxWidth, 0);
        // -1 marks "no icon", so the bitmap is decoded only when the attribute names a resource.
        int resId = typedArray.getResourceId(R.styleable.LabelEditText_labelIcon, -1);
        if (resId != -1) {
            mTagImg = BitmapFactory.decodeResource(getResources(), resId);
        }
        typedArray.recycle();

        setLabel(mTagText, mTagImg);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Index 2 of getCompoundDrawables is the right drawable (left, top, right, bottom).
        Drawable drawable = getCompoundDrawables()[2];
        if (drawable != null) {
            Rect bounds = drawable.getBounds();
            int rightLeft,rightTop,rightRight,rightBottom;
            // Centres the drawable vertically and puts its right edge against the right padding,
            // for example height 100, width 600, paddingRight 20 and a 48x48 drawable give the
            // rect (532, 26, 580, 74).
            rightTop = (getHeight() - bounds.height()) / 2;
            rightLeft = getWidth() - (getPaddingRight() + bounds.width());
            rightRight = bounds.width() + rightLeft;
            rightBottom = bounds.height() + rightTop;
            mRightDrawableBounds.set(rightLeft, rightTop, rightRight, rightBottom);
            Log.i("Bounds", "right bounds " + mRightDrawableBounds);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (mRightClickListener == null || mRightDrawableBounds.isEmpty()) {
                    break;
                }
                // Press time and position are stored even when the press is outside the drawable,
                // because the release check compares against them.
                mDownTime = System.currentTimeMillis();
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning true without calling super takes this press for the icon, so EditText
                // does not act on it, and later events in the gesture still reach this view.
                if (mRightDrawableBounds.contains((int) mDownX, (int) mDownY)) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                float x = event.getX();
                float y = event.getY();
                Log.i("Bounds", "click x " + x + "y " + y);
                if (mRightClickListener == null || mRightDrawableBounds.isEmpty()) {
                    break;
                }

                // For example, a press at (540, 40) and a release at (560, 45) 80 ms later pass,
                // because 80 > 10 and both drifts are within 50; the release must also land inside
                // the rect.
                if (System.currentTimeMillis() - mDownTime > MIN_DOWN_DURATION &&
                        Math.abs(x - mDownX) <= mMoveSlop && Math.abs(y - mDownY) <= mMoveSlop) {
                    if (mRightDrawableBounds.contains((int) x,(int) y)) {
                        Log.i("Click", "click");
                        mRightClickListener.onClick(getCompoundDrawables()[2], this);
                        return true;
                    }
                }
                break;
            }
        }
        // Any event not taken as an icon tap falls through to normal EditText handling.
        return super.onTouchEvent(event);
    }

    public void setLabel(String text, Bitmap bitmap) {
        mTagText = text;
        mTagImg = bitmap;

        TextDrawable textDrawable = null;
        // With empty text no drawable is built, so the icon is ignored and the current left
        // drawable stays in place.
        if (!TextUtils.isEmpty(mTagText)) {
            textDrawable = new TextDrawable(mTagText);
            // Text size must be set before the width and the icon, because setTextSize rebuilds
            // the drawable's bounds from scratch.
            textDrawable.setTextSize(mTagTextSize);
            textDrawable.setTextColor(mTagTextColor);
            textDrawable.setMaxWidth(mTagMaxWidth);
        }

        if (mTagImg != null && textDrawable != null) {
            textDrawable.setLeftTagBitmap(mTagImg, (int) mTagPadding);
        }

        Drawable[] drawables = getCompoundDrawables();

        if (textDrawable != null) {
            // TextDrawable sets its own bounds, so setCompoundDrawables can be used as is. The
            // top, right and bottom drawables that are already there are kept.
            setCompoundDrawables(textDrawable, drawables[1], drawables[2], drawables[3]);
        }
    }

    public interface OnRightDrawableClickListener {
        void onClick(Drawable rightDrawable, View v);
    }
}

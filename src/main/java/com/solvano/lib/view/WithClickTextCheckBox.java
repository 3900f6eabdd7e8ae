/*
 * A CheckBox that splits touches between its left compound drawable and its text. Touches on the
 * drawable reach CheckBox and toggle it as usual. A tap on the text plays the click sound and
 * calls OnTextClickListener without changing the checked state. init sizes each compound drawable
 * and keeps the left one's bounds; dispatchTouchEvent compares touch x with their right edge,
 * using the down time and x it records and the slop that onMeasure sets.
 */
package com.solvano.lib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.CheckBox;

import com.solvano.lib.R;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.DensityUtils;

/**
 * 能监听和处理text内容的点击
 */
public class WithClickTextCheckBox extends CheckBox {

    private OnTextClickListener mClickListener;

    /**
     * Largest horizontal distance between down and up that still counts as a text tap. It is 50 px
     * until the first measure, then the measured width, so in practice any movement inside the
     * view qualifies.
     */
    private int mMoveSlop = 50;
    private long mDownTime = 0;
    private float mDownX = 0.0f;
    /**
     * Bounds of the left compound drawable. Null when the view has no left compound drawable, and
     * then every touch goes straight to CheckBox.
     */
    private Rect mButtonDrawableRect;
    /**
     * In milliseconds. An up that comes 10 ms or less after its down is not a text tap and is
     * passed on to CheckBox.
     */
    private static final int MIN_DOWN_DURATION = 10;

    public WithClickTextCheckBox(Context context) {
        this(context, null);
    }

    public WithClickTextCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public WithClickTextCheckBox(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WithClickTextCheckBox(Context context, AttributeSet attrs,
            int defStyleAttr, int attrRes) {
        super(context, attrs, defStyleAttr, attrRes);
        init(context, attrs, defStyleAttr, attrRes);

    }

    /**
     * 在onMeasure之后can measure width
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMoveSlop = getMeasuredWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mButtonDrawableRect != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownTime = System.currentTimeMillis();
                    mDownX = event.getX();
                    // Bounds were set as (0, 0, w, h), so right is the drawable width counted from
                    // the view's left edge. Returning true claims the gesture without passing the
                    // down to CheckBox, so a touch on the text never presses it.
                    if (mDownX > mButtonDrawableRect.right) {
                        // here the button click area does not contain the margin
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    long upMillis = System.currentTimeMillis();
                    float upX = event.getX();
                    // Example: drawable 40 px wide, down at x 20, up at x 60 after 100 ms. 100 >
                    // 10, |60 - 20| = 40 is within the slop, and 60 > 40, so this is a text tap
                    // even though it began on the drawable.
                    if (upMillis - mDownTime > MIN_DOWN_DURATION) {
                        if (Math.abs(upX - mDownX) <= mMoveSlop) {
                            // 点击落在文字区域时只回调监听，不切换选中状态
                            if (upX > mButtonDrawableRect.right) {
                                playSoundEffect(SoundEffectConstants.CLICK);
                                if (mClickListener != null) {
                                    mClickListener.onTextClick(this);
                                }
                                // The up stops here, so CheckBox never sees it and does not
                                // toggle. Every other up, including quick ones and ones ending on
                                // the drawable, goes to super.
                                return false;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Reached for every event when there is no left drawable, and otherwise for downs on the
        // drawable, moves and ups not taken above. The result is logged together with the action
        // code.
        boolean whetherResult = super.dispatchTouchEvent(event);
        int action = event.getAction();
        CommonUtils.log(WithClickTextCheckBox.class, "event " + action +  " return "
                + whetherResult);
        return whetherResult;

    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Runs after the CheckBox constructor, so compound drawables from XML are already present. A
     * missing size attribute defaults to a raw 15 before DensityUtils scaling.
     * setCompoundDrawables lays each drawable out with these bounds rather than its intrinsic
     * size.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRs) {
        Drawable[] drawables = this.getCompoundDrawables();
        Drawable leftDrawable = drawables[0];
        Drawable topDrawable = drawables[1];
        Drawable rightDrawable = drawables[2];
        Drawable bottomDrawable = drawables[3];
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WithClickTextCheckBox, defStyleAttr, defStyleRs);
        if (leftDrawable != null) {
            int drawableLeftWidth = (int) typedArray.getDimension(R.styleable.WithClickTextCheckBox_drawableLeftWidth, 15);
            int drawableLeftHeight = (int) typedArray.getDimension(R.styleable.WithClickTextCheckBox_drawableLeftHeight, 15);
            int[] wh = autoSize(drawableLeftWidth, drawableLeftHeight);
            leftDrawable.setBounds(0, 0, wh[0], wh[1]);
            mButtonDrawableRect = leftDrawable.getBounds();
        }
        if (topDrawable != null) {
            int drawableTopWidth = (int) typedArray.getDimension(R.styleable.WithClickTextCheckBox_drawableTopWidth, 15);
            int drawableTopHeight = (int) typedArray.getDimension(R.styleable.WithClickTextCheckBox_drawableTopHeight, 15);
            int[] wh = autoSize(drawableTopWidth, drawableTopHeight);
            topDrawable.setBounds(0, 0, wh[0], wh[1]);
            mButtonDrawableRect = topDrawable.getBounds();
        }
        if (rightDrawable != null) {
            int drawableRightWidth = (int) typedArray.getDimension(R.styleable.WithClickTextCheckBox_drawableRightWidth, 15);
            int drawableRightHeight = (int) typedArray.getDimension(R.styleable.WithClickTextCheckBox_drawableRightHeight, 15);
            int[] wh = autoSize(drawableRightWidth, drawableRightHeight);
            rightDrawable.setBounds(0, 0, wh[0], wh[1]);
            mButtonDrawableRect = rightDrawable.getBounds();
        }
        if (bottomDrawable != null) {
            int drawableBottomWidth = (int) typedArray.getDimension(R.styleable.WithClickTextCheckBox_drawableBottomWidth, 15);
            int drawableBottomHeight = (int) typedArray.getDimension(R.styleable.WithClickTextCheckBox_drawableBottomHeight, 15);
            int[] wh = autoSize(drawableBottomWidth, drawableBottomHeight);
            bottomDrawable.setBounds(0, 0, wh[0], wh[1]);
            mButtonDrawableRect = bottomDrawable.getBounds();
        }
        // Whatever the branches above stored, the final value is the left drawable's bounds, or
        // null when there is none, which turns off the split in dispatchTouchEvent.
        mButtonDrawableRect = leftDrawable != null ? leftDrawable.getBounds() : null;
        this.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        typedArray.recycle();
    }

    /**
     * Returns {scaledWidth, scaledHeight}, so drawable size follows DensityUtils scaling rather
     * than the raw dimension.
     */
    private int[] autoSize(int drawableWidth, int drawableHeight) {
        int w = DensityUtils.scaleWidth(drawableWidth);
        int h = DensityUtils.scaleHeight(drawableHeight);
        return new int[]{
            w, h
        };
    }

    public interface OnTextClickListener {

        /**
         * Called when the text area was clicked
         */
        void onTextClick(View v);
    }
}

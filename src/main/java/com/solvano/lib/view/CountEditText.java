/*
 * A number field with a decrement icon on the left and an increment icon on the right, and a
 * divider line drawn at the inner edge of each icon's touch area. onLayout computes those touch
 * areas and onTouchEvent turns short, steady taps inside them into clicks. The click handlers
 * change mCount and write it back as text. The text watcher then re-reads the count, reports it to
 * the listener with an exceed code, clamps it to [min, max] and swaps the icons for ones that
 * match the new state. mIsClicked tells the watcher whether a change came from an icon or from
 * typing.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ConvertUtils;

/**
 * 自定义EditText，通过左右两侧图标增减数量
 */
public class CountEditText extends AppCompatEditText {
    //移动阻塞偏移量
    private int mMoveSlop = 50;
    /**
     * Together with mMoveSlop (pixels), this filters taps: a press held 10 ms or less, or one that
     * moved farther than the slop on either axis, is not a click.
     */
    private static final int MIN_DOWN_DURATION = 10;
    //按下去的时间
    private long           mDownTime        = 0L;
    //按下去的位置X
    private float          mDownX           = 0.0F;
    //按下去的位置Y
    private float          mDownY;
    //左边的矩形
    private Rect           mLeftDrawable;
    //右边的矩形
    private Rect           mRightDrawable;
    //当前数量
    private int            mCount;
    //分割线的画笔
    private Paint          mCutOffRulePaint;
    //增减的步数
    private int            mCountOffset     = 1;
    //最大数量
    private int            mMaxCount        = Integer.MAX_VALUE;
    private int            mMinCount;
    /**
     * Code reported with each count: 1 above max, -1 at or below min, 0 within range; reset to -2
     * after a report.
     */
    private int            mExceed;
    private OnReceiveCount mOnReceiveCount;
    /**
     * True from an icon click until the watcher finishes, so the watcher passes on the click's own
     * exceed code instead of recomputing it.
     */
    private boolean        mIsClicked;

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mMinCount is still 0 here, and the watcher is added only afterwards, so this first text
        // causes no callback.
        setText(String.valueOf(mMinCount));
        mCutOffRulePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCutOffRulePaint.setStrokeWidth(1.0F);
        mCutOffRulePaint.setColor(0xFF7E7E7E);
        addTextChangedListener(mWatcher);
    }


    /**
     *设置输入回调
     */
    public void setOnReceiveCount(OnReceiveCount onReceive) {
        this.mOnReceiveCount = onReceive;
    }


    /**
     *设置偏移值
     */
    public void setCountOffset(int countOffset) {
        this.mCountOffset = countOffset;
    }



    /**
     *设置最大值
     */
    public void setMaxCount(int maxCount) {
        // Changes only the bound; the current text is not clamped again until the next edit.
        this.mMaxCount = maxCount;
    }



    /**
     *设置最小值
     */
    public void setMinCount(int minCount) {
        this.mMinCount = minCount;
        // Also resets the count to the new minimum; the setText passes through the watcher, which
        // notifies the listener.
        mCount = this.mMinCount;
        setText(String.valueOf(mCount));
    }


    /**
     *获取最大值
     */
    public int getMaxCount() {
        return mMaxCount;
    }


    /**
     *获取最小值
     */
    public int getMinCount() {
        return mMinCount;
    }


    /**
     *默认数量
     */
    public void setDefaultCount(int defaultCount) {
        // The watcher clamps this to [min, max] as long as min does not exceed max.
        this.mCount = defaultCount;
        setText(String.valueOf(mCount));
    }


    /**
     *拿到默认数量
     */
    public int getDefaultCount() {
        return mCount;
    }


    /**
     *计算左右两侧图标的点击区域
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Drawable[] drawables = getCompoundDrawables();
        if (drawables.length > 0) {
            Drawable leftDrawable = drawables[0];
            Drawable rightDrawable = drawables[2];
            if (leftDrawable != null) {
                Rect bounds = leftDrawable.getBounds();
                // The touch area runs from the left edge past the icon, the left padding and the
                // drawable padding, over the full height: icon right 40, padding 10 and drawable
                // padding 6 give a right edge of 56.
                mLeftDrawable = new Rect(0, 0, bounds.right + getPaddingLeft() + getCompoundDrawablePadding(), getHeight());
            }
            if (rightDrawable != null) {
                Rect bounds = rightDrawable.getBounds();
                // Mirror of the left area, measured from the right edge: width 300 with the same
                // sizes gives a left edge of 244.
                mRightDrawable = new Rect(getWidth() - (bounds.right + getPaddingRight() + getCompoundDrawablePadding()), 0, getWidth(), getHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLeftDrawable != null) {
            // Each divider sits at the inner edge of its touch area, so it follows what onLayout
            // computed.
            canvas.drawLine(mLeftDrawable.right, 0.0F, mLeftDrawable.right, mLeftDrawable.bottom, mCutOffRulePaint);
        }
        if (mRightDrawable != null) {
            canvas.drawLine(mRightDrawable.left, 0.0F, mRightDrawable.left, mRightDrawable.bottom, mCutOffRulePaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = super.dispatchTouchEvent(ev);
        CommonUtils.log(getClass(), "dispatchTouchEvent " + ret);
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both touch areas must exist; otherwise the event goes to normal EditText
                // handling.
                if (mRightDrawable == null) {
                    break;
                }
                if (mLeftDrawable == null) {
                    break;
                }
                mDownTime = System.currentTimeMillis();
                mDownX = event.getX();
                mDownY = event.getY();
                boolean bool = isClickRect(mRightDrawable, mDownX, mDownY);
                // Consuming the down inside an icon area keeps the gesture here so the matching up
                // arrives; elsewhere super handles it (cursor, focus).
                if (bool) {
                    return true;
                } else if (isClickRect(mLeftDrawable, mDownX, mDownY)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mRightDrawable == null) {
                    break;
                }
                if (mLeftDrawable == null) {
                    break;
                }
                long upTime = System.currentTimeMillis();
                float upX = event.getX();
                float upY = event.getY();
                //按下时间过短或移动过远则不视为点击
                if (upTime - mDownTime <= MIN_DOWN_DURATION
                    || Math.abs(upX - mDownX) > mMoveSlop
                    || Math.abs(upY - mDownY) > mMoveSlop) {
                    break;
                }
                // Right increments, left decrements; a valid tap is consumed and never reaches
                // super.
                if (isClickRect(mRightDrawable, upX, upY)) {
                    clickedRightDrawable();
                    return true;
                } else if (isClickRect(mLeftDrawable, upX, upY)) {
                    clickedLeftDrawable();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     *光标移至末尾
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // super runs first so that getText already returns the new content when the selection is
        // placed.
        super.setText(text, type);
        Editable mText = getText();
        setSelection(mText.length());
    }

    private void clickedLeftDrawable() {
        mIsClicked = true;
        // At max, the count only drops by the offset. At or below min, it is first raised by 1 and
        // exceed becomes -1: with offset 1 and min 1, count 1 becomes 2 and then 1, so the text
        // stays 1.
        if (mCount == mMaxCount) {
            mExceed = 0;
        } else if (mCount <= mMinCount) {
            mExceed = -1;
            mCount += 1;
        } else {
            mExceed = 0;
        }
        CommonUtils.log(getClass(), "clickedLeftDrawable");
        playSoundEffect(SoundEffectConstants.CLICK);
        // The new text passes through the watcher, which reports it and then clamps.
        mCount -= mCountOffset;
        setText(String.valueOf(mCount));
    }

    private void clickedRightDrawable() {
        mIsClicked = true;
        // At or above max, exceed becomes 1 and the count is first lowered by 1: with max 10,
        // count 10 and offset 1, it goes to 9 and then back to 10, so the value holds.
        if (mCount >= mMaxCount) {
            mExceed = 1;
            mCount -= 1;
        } else {
            mExceed = 0;
        }
        CommonUtils.log(getClass(), "clickedRightDrawable");
        playSoundEffect(SoundEffectConstants.CLICK);
        mCount += mCountOffset;
        setText(String.valueOf(mCount));
    }

    private void setCompoundDrawables() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = ContextCompat.getDrawable(getContext(),
                mCount >= mMaxCount && mMaxCount != 0 ? R.mipmap.plus_sign_gray : R.mipmap.plus_sign_pressed).mutate();
        Drawable left = ContextCompat.getDrawable(getContext(),
                mCount > 1 ? R.mipmap.minus_normal : R.mipmap.minus_gray).mutate();
        // Reuses the old bounds so the icons keep their size and the touch areas stay valid; both
        // left and right drawables must already be set. Top and bottom drawables are dropped.
        left.setBounds(drawables[0].getBounds());
        right.setBounds(drawables[2].getBounds());
        setCompoundDrawables(left, null, right, null);
    }

    private boolean isClickRect(Rect rect, float upX, float upY) {
        // Edges are inclusive on all four sides.
        return (upX >= rect.left) && (upX <= rect.right) && (upY >= rect.top) && (upY <= rect.bottom);
    }

    private void callReceive(Editable s) {
        // A click has already set exceed, so the code is passed through unchanged.
        if (mIsClicked) {
            if (mOnReceiveCount != null) {
                mOnReceiveCount.onReceive(this, s, mCount, mExceed);
                mExceed = -2;
            }
        } else {
            // Typed input: exceed is derived from the count before clamping.
            if (mCount > mMaxCount) {
                mExceed = 1;
            } else if (mCount < mMinCount) {
                mExceed = -1;
            } else {
                mExceed = 0;
            }
            if (mOnReceiveCount != null) {
                mOnReceiveCount.onReceive(this, s, mCount, mExceed);
                // The reset to -2 happens only when a listener was notified.
                mExceed = -2;
            }
        }
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String value = s.toString();
            // mCount follows the text on every edit, whether typed or set by code.
            mCount = ConvertUtils.parseIntOrZero(value);
            // A zero count skips clamping. A literal "0" is replaced by the minimum; that setText
            // re-enters this method, which handles the new value before this outer pass reports
            // again.
            if (mCount == 0) {
                if (TextUtils.equals(s, "0")) {
                    setText(String.valueOf(mMinCount));
                }
                callReceive(s);
                setCompoundDrawables();
                mIsClicked = false;
                return;
            }
            // The listener sees the count before clamping. With min 1 and max 10, typing 15
            // reports 15 with exceed 1; the setText below then writes 10, and the re-entered pass
            // reports 10 with exceed 0.
            callReceive(s);
            // Clamping applies only when min does not exceed max; otherwise any count is left as
            // typed.
            if (mMinCount <= mMaxCount) {
                if (mCount < mMinCount) {
                    mCount = mMinCount;
                    setText(String.valueOf(mCount));
                }
            }
            if (mMaxCount >= mMinCount) {
                if (mCount > mMaxCount) {
                    mCount = mMaxCount;
                    setText(String.valueOf(mCount));
                }
            }
            // Icons are refreshed and the click flag cleared only after any nested pass has run.
            setCompoundDrawables();
            mIsClicked = false;
        }
    };

    /**
     * exceed carries mExceed at the moment of the call: 1, -1, 0, or -2 when a click's code was
     * already reported in an earlier nested pass.
     */
    public interface OnReceiveCount {
        void onReceive(CountEditText editText, Editable text, int count, int exceed);
    }
}

/*
 * Hosts exactly one RecyclerView or AdapterView and moves it up when the soft keyboard opens over
 * the last touched point. dispatchTouchEvent stores the raw Y of each press and hides the keyboard
 * once a vertical drag passes the paging touch slop. A global layout listener, added on attach,
 * compares the window's visible frame with the decor view height to detect the keyboard opening or
 * closing. On opening it lifts the child by how far the press lies below the keyboard top, and on
 * closing it animates the child back to zero.
 */
package com.solvano.lib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.DisplayUtils;
import com.solvano.lib.utils.KeyboardUtils;

/**
 * 软键盘弹出时，若按下位置被键盘遮挡，则上移唯一的列表子视图；拖动时收起软键盘
 */
public class FuckRecyclerViewWithEditTextLayout extends FrameLayout {

    private View mChild;
    private Rect mVisibleRect = new Rect();
    private Rect mSoftInputMethodRect = new Rect();
    private boolean mIsSoftKeyboardOpened;
    private int mDownY;
    private int mTouchSlop;
    private View mDecorView;

    public FuckRecyclerViewWithEditTextLayout(Context context) {
        this(context, null);
    }

    public FuckRecyclerViewWithEditTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FuckRecyclerViewWithEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context is cast to Activity, so building this view from any other context throws
        // ClassCastException.
        mDecorView = ((Activity) context).getWindow().getDecorView();
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // removeOnGlobalLayoutListener exists only from API 16; below that the listener stays
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        if(action == MotionEvent.ACTION_DOWN) {
            // Raw screen Y is kept so the layout listener can compare it with the keyboard's top
            // edge.
            mDownY = (int) ev.getRawY();
        }

        // Measuring from the press point means small jitter during a tap does not dismiss the
        // keyboard.
        if (action == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawY() - mDownY) > mTouchSlop) {
            KeyboardUtils.hideSoftInput(this);
        }

        // The event is still dispatched, so the child scrolls normally while the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // With no inflated child this is null, which fails the instanceof check and throws.
        final View child = getChildAt(0);
        checkChildView(child);
        mChild = child;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second add throws before the type check runs, keeping mChild the only child.
        if(getChildCount() > 0) {
            throw new IllegalArgumentException("Only receive a child view!");
        }

        checkChildView(child);

        super.addView(child, index, params);
        mChild = child;
    }

    private void checkChildView(View child) {
        if (!(child instanceof RecyclerView) && !(child instanceof AdapterView)) {
            throw new IllegalArgumentException("must be recycler view or adapter view");
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            mDecorView.getWindowVisibleDisplayFrame(mVisibleRect);

            // Example: decor height 1920, visible bottom 1100, gap 820 > 640, so the keyboard
            // counts as open; the flag stops repeated layout passes from re-triggering.
            if (mDecorView.getHeight() - mVisibleRect.bottom > mDecorView.getHeight() / 3
                    && !mIsSoftKeyboardOpened) {
                // 键盘弹出，计算出键盘的位置
                mSoftInputMethodRect.set(0, mVisibleRect.bottom - DisplayUtils.getStatusBarHeight(getResources()), mDecorView.getWidth(), mDecorView.getHeight()
                        - DisplayUtils.getNavigationBarHeight(getContext()));
                CommonUtils.log(FuckRecyclerViewWithEditTextLayout.class, "input method opened");
                mIsSoftKeyboardOpened = true;

                final int downY = mDownY;
                // Example: keyboard top 1000 and press at 1150 lift the child by 150 px; a press
                // above the keyboard moves nothing.
                if (downY > mSoftInputMethodRect.top) {
                    final int translationY = downY - mSoftInputMethodRect.top;
                    mChild.animate().translationY(-translationY);
                }

            } else if (mIsSoftKeyboardOpened
                    && mDecorView.getHeight() - mVisibleRect.bottom <= mDecorView.getHeight() / 3) {
                // Closing is detected only after an opening was recorded, so normal layouts leave
                // the translation alone.
                mIsSoftKeyboardOpened = false;
                mChild.animate().translationY(0);
                CommonUtils.log(FuckRecyclerViewWithEditTextLayout.class, "input method closed");
            }
        }
    };
}

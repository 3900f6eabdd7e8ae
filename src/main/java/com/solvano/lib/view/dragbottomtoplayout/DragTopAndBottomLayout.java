/*
 * Stacks three children (a top view, a tips view and a bottom view) and scrolls the whole layout
 * to switch between showing the top (UP) and the bottom (DOWN). onInterceptTouchEvent takes over a
 * vertical drag once it passes the touch slop and the child under the finger can no longer scroll
 * that way. onTouchEvent then sends moves to handleActionMove, and release or cancel to
 * handleActionUp. A tips child that implements TipsViewCallback gets damped progress and decides,
 * through isExceedLimit, whether a release flips the state.
 */
package com.solvano.lib.view.dragbottomtoplayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DragTopAndBottomLayout extends RelativeLayout {

    /**
     * 上拉
     */
    public static final int UP = 1;
    /**
     * 下拉
     */
    public static final int DOWN = 2;

    /**
     * Source-only marker that limits annotated ints to UP or DOWN for lint checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UP, DOWN})
    public @interface State {
    }

    private View mTopView, mBottomView, mTipsView;
    private float mInitX, mInitY;
    /**
     * 判断滑动状态是否发生改变, 一旦改变, 之后不在触发父容器变化
     */
    private boolean mIsMoved;
    /**
     * mDy is the drag summed since ACTION_DOWN, clamped to at most 0 in UP and at least 0 in DOWN.
     * mLastMoveY is the previous move's y, so each step adds only its own delta.
     */
    private float mDy, mLastMoveY;
    private int mTouchSlop;
    /**
     * Tips height captured at each ACTION_DOWN, used for the release target and the onDown
     * threshold. mIndicatorViewHeight comes from onMeasure and places the children and the open
     * targets.
     */
    private int mIndicatorInitMeasureHeight;
    private int mIndicatorViewHeight;
    private Scroller mScroller;
    /**
     * Drag distance beyond which getScrollToDy damps further movement to one third; setLimit also
     * forwards it to the tips callback.
     */
    public float mLimit = 300.0F;
    /**
     * 是否可滑动
     */
    private boolean mCanScroll = true;
    /**
     * 当前状态
     */
    @State
    private int mCurrentState = UP;
    private int mMeasureHeight;
    private int mMeasureWidth;
    private OnDragListener mOnDragListener;
    private ValueAnimator mAnimator;
    private Context mContext;
    private TipsViewCallback mTipsViewCallback;

    public DragTopAndBottomLayout(Context context) {
        this(context, null);
    }

    public DragTopAndBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragTopAndBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setCanScroll(boolean canScroll) {
        this.mCanScroll = canScroll;
    }

    public void setLimit(float limit) {
        this.mLimit = limit;
        if (mTipsViewCallback != null) {
            mTipsViewCallback.setLimit(limit);
        }
    }

    /**
     * Returns the absolute drag, with resistance past mLimit: with mLimit 300, dy -200 gives 200
     * and dy -450 gives 300 + 150/3 = 350.
     */
    private float getScrollToDy(float dy) {
        float move;
        if (Math.abs(dy) <= mLimit) {
            move = Math.abs(dy);
        } else {
            move = mLimit + (Math.abs(dy) - mLimit) / 3;
        }
        return move;
    }

    /**
     * In UP it always returns true. In DOWN it is true only if the touch lies inside view and
     * view, or a visible descendant under the touch searched depth first, can still scroll toward
     * orientation's sign.
     */
    private boolean canScrollVertically(View view, int orientation, MotionEvent e) {
        boolean canScrollVertical = true;
        if (mCurrentState == UP) {
            return canScrollVertical;
        } else {
            canScrollVertical = false;
        }
        boolean whetherTouchView = whetherTouchView(e, view);
        if (!whetherTouchView) {
            return canScrollVertical;
        }
        if (ViewCompat.canScrollVertically(view, orientation)) {
            canScrollVertical = true;
        }
        if (!canScrollVertical && view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (i >= viewGroup.getChildCount()) {
                    return canScrollVertical;
                }
                View child = viewGroup.getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    canScrollVertical = canScrollVertically(child, orientation, e);
                    if (canScrollVertical) {
                        return canScrollVertical;
                    }
                }
            }
        }
        return canScrollVertical;
    }

    /**
     * Only UP scrolls the layout itself, by the damped distance, and it ignores downward drags
     * because y falls as the finger moves up. DOWN only reports downward progress to the tips
     * callback.
     */
    private void handleActionMove(MotionEvent e) {
        float y = e.getY();
        float dy = y - mLastMoveY;
        // Once mDy passes the slop the event is relabelled ACTION_CANCEL; the move below still
        // applies because onTouchEvent has already branched on the action.
        if (Math.abs(mDy) > mTouchSlop) {
            e.setAction(MotionEvent.ACTION_CANCEL);
        }
        if (mCurrentState == UP) {
            mDy += dy;
            mDy = mDy > 0 ? 0 : mDy;
            scrollTo(0, (int) getScrollToDy(mDy));
            if (mTipsViewCallback != null) {
                mTipsViewCallback.moveUp((int) getScrollToDy(mDy));
            }
        } else {
            mDy += dy;
            mDy = mDy < 0 ? 0 : mDy;
            if (mTipsViewCallback != null) {
                mTipsViewCallback.moveDown((int) getScrollToDy(mDy));
            }
        }
        mLastMoveY = e.getY();
    }

    private void init() {
        setClickable(true);
        mScroller = new Scroller(getContext());
        mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    /**
     * True for a mostly vertical upward drag past the slop from ACTION_DOWN, in UP, with the top
     * view scrolled to its end (its height plus scrollY reaching its first child's measured
     * height). mTopView must be a ViewGroup with a child.
     */
    private boolean shouldInterceptStateUp(MotionEvent e) {
        float y1 = e.getY() - mInitY;
        float x1 = e.getX() - mInitX;

        boolean isShouldIntercept = Math.abs(y1) > Math.abs(x1)
                && mInitY - e.getY() > mTouchSlop
                && mTopView.getHeight() + mTopView.getScrollY()
                >= ((ViewGroup) mTopView).getChildAt(0).getMeasuredHeight()
                && mCurrentState == UP;

        return isShouldIntercept;
    }

    /**
     * 根据状态恢复布局
     */
    private void scrollToByState() {
        // On ACTION_DOWN, snaps to the rest position of the state and undoes any partial scroll: 0
        // for UP, or mMeasureHeight + mIndicatorViewHeight for DOWN.
        if (mCurrentState == UP) {
            scrollTo(0, 0);
        } else {
            scrollTo(0, mIndicatorViewHeight + mMeasureHeight);
        }
    }

    private boolean shouldInterceptSateDown(MotionEvent e) {
        float y1 = e.getY() - mInitY;
        float x1 = e.getX() - mInitX;

        // Positive when the finger moved up since the last move, so the child check asks about
        // scrolling its content down; a downward finger asks about scrolling up.
        int dy = (int) (mLastMoveY - e.getY());
        boolean canScrollVertically = canScrollVertically(mBottomView, dy, e);

        boolean shouldInterceptSateDown = Math.abs(y1) > Math.abs(x1)
                && e.getY() - mInitY > mTouchSlop
                && mCurrentState == DOWN && !canScrollVertically;
        return shouldInterceptSateDown;
    }

    private boolean isAnimatorRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    /**
     * In UP, a release past the limit animates to getMaxScrollHeight and becomes DOWN; otherwise
     * it returns to 0. In DOWN, a release past the limit animates to 0 and becomes UP; otherwise
     * it stays put. Without a TipsViewCallback the state never changes. Duration is 500 ms scaled
     * by distance, plus 200: with max 1000 and scrollY 350 when opening, (1000 - 350) * 500 / 1000
     * + 200 = 525 ms.
     */
    private void handleActionUp() {
        if (Math.abs(mDy) < mTouchSlop) {
            return;
        }
        int startY, endY, duration;
        if (mCurrentState == UP) {
            if (mTipsViewCallback != null && mTipsViewCallback.isExceedLimit()) {
                duration = (getMaxScrollHeight() - getScrollY()) * 500 / getMaxScrollHeight();
                startY = getScrollY();
                endY = getMaxScrollHeight();

                mCurrentState = DOWN;
            } else {
                duration = getScrollY() * 500 / getMaxScrollHeight();
                startY = getScrollY();
                endY = 0;
            }
        } else {
            if (mTipsViewCallback != null && mTipsViewCallback.isExceedLimit()) {
                startY = getScrollY();
                endY = 0;
                duration = getScrollY() * 500 / getMaxScrollHeight();

                mCurrentState = UP;
            } else {
                startY = getScrollY();
                endY = getScrollY();
                duration = (getMaxScrollHeight() - getScrollY()) * 500 / mMeasureHeight;
            }
        }
        if (mOnDragListener != null) {
            boolean exceedLimit = mTipsViewCallback != null && mTipsViewCallback.isExceedLimit();
            mOnDragListener.onRelease(mCurrentState, exceedLimit);
        }
        duration = duration + 200;
        mAnimator = ValueAnimator.ofInt(startY, endY).setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (int) arg0.getAnimatedValue();
                scrollTo(0, value);
            }
        });
        mAnimator.start();
        if (mTipsViewCallback != null) {
            mTipsViewCallback.startAnimator(duration);
        }
    }

    /**
     * 打开页面底部
     */
    public void openBottomView() {
        openBottomView(true);
    }

    /**
     * 打开页面顶部
     */
    public void openTopView() {
        openTopView(true);
    }

    /**
     * Resets both children's own scroll, then moves to top height plus tips height over 500 ms
     * through computeScroll, or at once. It sets DOWN and clears drag tracking immediately, before
     * an animated scroll ends.
     */
    public void openBottomView(boolean animation) {
        mBottomView.scrollTo(0, 0);
        mTopView.scrollTo(0, 0);
        if (animation) {
            // Driven frame by frame through computeScroll. It ends at the top-and-tips height.
            mScroller.startScroll(0, getScrollY(), 0, mTopView.getHeight() + mIndicatorViewHeight - getScrollY(), 500);
            postInvalidate();
        } else {
            scrollTo(0, mTopView.getHeight() + mIndicatorViewHeight);
        }
        mDy = 0;
        mCurrentState = DOWN;
        mLastMoveY = -1;
    }

    public void openTopView(boolean animation) {
        mBottomView.scrollTo(0, 0);
        mTopView.scrollTo(0, 0);
        if (animation) {
            mScroller.startScroll(0, getScrollY(), 0, -getScrollY(), 500);
            postInvalidate();
        } else {
            scrollTo(0, 0);
        }
        mDy = 0;
        mCurrentState = UP;
        mLastMoveY = -1;
    }

    /**
     * Latches true once the finger has moved more vertically than horizontally and beyond the
     * slop. The latch is cleared only at ACTION_DOWN, so later horizontal drift keeps it true.
     */
    boolean moved(MotionEvent ev) {
        if (!mIsMoved) {
            mIsMoved = Math.abs(ev.getY() - mInitY) > Math.abs(ev.getX() - mInitX) &&
                    Math.abs(ev.getY() - mInitY) > mTouchSlop;
            if (!mIsMoved) {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts the raw screen point into view-local coordinates and checks it against the view's
     * width and height, open on the far edges.
     */
    protected boolean whetherTouchView(MotionEvent event, View v) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        int[] position = new int[2];
        v.getLocationOnScreen(position);
        float x = rawX - position[0];
        float y = rawY - position[1];
        if (x < 0 || x >= (v.getRight() - v.getLeft())
                || y < 0 || y >= (v.getBottom() - v.getTop())) {
            return false;
        }
        return true;
    }

    public boolean isDowned() {
        return mCurrentState == DOWN;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        /**
         * 判断Scroller是否执行完毕：
         */
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            /**
             * 通知View重绘-invalidate()->onDraw()->computeScroll()
             */
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean shouldIntercept;
        // While the release snap runs, no child sees the event; positions are recorded so that
        // later deltas start from here.
        if (isAnimatorRunning()) {
            mLastMoveY = ev.getY();
            mInitY = ev.getY();
            mInitX = ev.getX();
            shouldIntercept = true;
        } else {
            // Clears any disallow-intercept request from a child, so onInterceptTouchEvent still
            // runs for this event.
            requestDisallowInterceptTouchEvent(false);
            shouldIntercept = super.dispatchTouchEvent(ev);
        }
        return shouldIntercept;
    }

    /**
     * Release target for opening. It uses the tips height captured at ACTION_DOWN, so before the
     * first touch that part is 0.
     */
    public int getMaxScrollHeight() {
        return mMeasureHeight + mIndicatorInitMeasureHeight;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        if (childCount != 3) {
            throw new IllegalArgumentException("");
        }
        mTopView = getChildAt(0);
        mTipsView = getChildAt(1);
        // The tips child may skip the callback, but then releases never count as past the limit.
        if (mTipsView instanceof TipsViewCallback) {
            mTipsViewCallback = (TipsViewCallback) mTipsView;
        }
        mBottomView = getChildAt(2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isClickable() || !mCanScroll) {
            return super.onInterceptTouchEvent(event);
        }
        boolean shouldIntercept;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIndicatorInitMeasureHeight = mTipsView.getMeasuredHeight();
                mLastMoveY = event.getY();
                mInitY = event.getY();
                mInitX = event.getX();
                mDy = 0;
                mIsMoved = false;
                scrollToByState();
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepts once the move latch is set and either state's test holds. mLastMoveY
                // is not updated then, so the first delta in handleActionMove includes this
                // event's movement.
                if (moved(event) && (shouldInterceptStateUp(event) || shouldInterceptSateDown(event))) {
                    shouldIntercept = true;
                    return shouldIntercept;
                }
                mLastMoveY = event.getY();
                break;
        }
        shouldIntercept = super.onInterceptTouchEvent(event);
        return shouldIntercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        mTopView.layout(paddingLeft, 0, mMeasureWidth - paddingRight, mMeasureHeight);
        mTipsView.layout(paddingLeft, mMeasureHeight, mMeasureWidth - paddingRight, mMeasureHeight + mIndicatorViewHeight + paddingBottom);
        mBottomView.layout(paddingLeft, mMeasureHeight + mIndicatorViewHeight, mMeasureWidth - paddingRight, mMeasureHeight + mIndicatorViewHeight + mMeasureHeight + paddingBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps RelativeLayout's measuring of the children, then records its own size and the tips
        // height for onLayout and the scroll targets.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMeasureHeight = getMeasuredHeight();
        mMeasureWidth = getMeasuredWidth();
        mIndicatorViewHeight = mTipsView.getMeasuredHeight();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnDragListener == null) {
            return;
        }
        if (t <= 0) {
            mOnDragListener.onUp();
        } else if (t >= mMeasureHeight + mIndicatorInitMeasureHeight) {
            mOnDragListener.onDown();
        }
        mOnDragListener.onDrag(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scrolling is on, every event is consumed, so moves keep arriving after ACTION_DOWN.
        if (!isClickable()) {
            return false;
        }
        if (!mCanScroll) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleActionUp();
                break;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                break;
            default:
                break;
        }
        return true;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.mOnDragListener = onDragListener;
    }

    /**
     * Receives scroll changes and releases; onRelease gets the state after the release decision
     * and whether the tips view reported exceeding its limit.
     */
    public interface OnDragListener {

        void onRelease(@State int state, boolean over);

        void onUp();

        void onDrag(int l, int t, int oldl, int oldt);

        void onDown();
    }

    /**
     * No-op implementation, so callers override only the callbacks they need.
     */
    public static class DragListenerAdapter implements OnDragListener {

        @Override
        public void onUp() {
        }

        @Override
        public void onDrag(int l, int t, int oldl, int oldt) {
        }

        @Override
        public void onDown() {
        }

        @Override
        public void onRelease(int state, boolean over) {
        }
    }
}

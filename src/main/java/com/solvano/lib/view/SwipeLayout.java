/*
 * Wraps a ViewDragHelper that moves only the front child horizontally. The helper's callbacks
 * mirror that child's left offset into frontLeft, and updateStatus derives Status from it and
 * fires the listener. onLayout puts the menu back at the right edge and reapplies frontLeft,
 * because a FrameLayout pass would otherwise reset the front child. slideTo starts a settle
 * animation that computeScroll drives frame by frame, or jumps straight to the target when no
 * animation can start. Touches pass through the listener's veto in dispatchTouchEvent, then reach
 * the helper, while onTouchEvent also spots sideways drags and taps.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row that slides open to the left. Child 0 is the menu behind (a delete button), kept at the
 * right edge; child 1 is the content in front. Dragging the content left past half the menu's
 * width, or flinging it left, opens the row; anything else closes it. A tap on a closed row
 * clicks it, a tap on an open row closes it.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Derived only from frontLeft in updateStatus: 0 means CLOSE, minus the menu width means OPEN,
     * and anything between means DRAGING.
     */
    public enum Status {
        CLOSE, OPEN, DRAGING
    }

    /**
     * onDraging fires on every position change between the two ends. onOpen and onClose fire only
     * when the status actually moves to that end.
     */
    public interface SwipeChangeListener {
        void onDraging(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        /**
         * Sees each touch before the row does.
         *
         * @return true to ignore this touch
         */
        boolean onDisableTouch(View view, MotionEvent event);
    }

    /**
     * No-op adapter. Because onDisableTouch returns false, no touch is vetoed unless a subclass
     * overrides it.
     */
    public static class SimpleSwipeChangeListener implements SwipeChangeListener {
        @Override
        public void onDraging(SwipeLayout layout) {
        }

        @Override
        public void onOpen(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
        }

        @Override
        public boolean onDisableTouch(View view, MotionEvent event) {
            return false;
        }
    }

    private final ViewDragHelper dragHelper;
    private final int touchSlop;
    private final int minFlingVelocity;
    private Status status = Status.CLOSE;
    private SwipeChangeListener swipeChangeListener;
    /**
     * Current left offset of the front child, kept between minus the menu width and 0 by the
     * clamp. It survives layout passes because onLayout reapplies it.
     */
    private int frontLeft;
    /**
     * Recorded on down in both onInterceptTouchEvent and onTouchEvent, since a down may reach only
     * one of them.
     */
    private float downX;
    private float downY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the last child can be dragged; the menu behind is never captured.
                return child == getFrontView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A range above zero lets the helper intercept horizontal drags. With no menu the
                // range is 0.
                return getMenuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The front child moves only left, at most by the menu's width. For example, with
                // a 120 px menu, 30 clamps to 0 and -200 clamps to -120.
                return Math.max(-getMenuWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // The helper calls this both while dragging and while settling, so frontLeft and
                // the status follow the animation too.
                frontLeft = left;
                updateStatus();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A fast leftward fling opens the row, and a fast rightward fling closes it.
                // Otherwise position decides: with a 120 px menu, a release at -70 opens (since
                // -70 < -60), and a release at -50 closes.
                boolean open = xvel < -minFlingVelocity
                        || (xvel <= minFlingVelocity && frontLeft < -getMenuWidth() / 2);
                slideTo(open ? -getMenuWidth() : 0);
            }
        });
    }

    public void setSwipeChangeListener(SwipeChangeListener swipeChangeListener) {
        this.swipeChangeListener = swipeChangeListener;
    }

    public Status getStatus() {
        return status;
    }

    public void open() {
        slideTo(-getMenuWidth());
    }

    public void close() {
        slideTo(0);
    }

    private View getFrontView() {
        // The last child counts as the front. With no children, getChildAt(-1) returns null, which
        // slideTo checks for.
        return getChildAt(getChildCount() - 1);
    }

    private int getMenuWidth() {
        // With fewer than two children there is no menu, so the width is 0 and open() cannot move
        // anything.
        return getChildCount() < 2 ? 0 : getChildAt(0).getMeasuredWidth();
    }

    private void slideTo(int left) {
        View front = getFrontView();
        if (front == null) {
            return;
        }
        // smoothSlideViewTo returns true when movement is still needed; computeScroll then
        // continues it frame by frame.
        if (dragHelper.smoothSlideViewTo(front, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Not attached or laid out: jump there.
            front.offsetLeftAndRight(left - front.getLeft());
            // A direct offset does not pass through onViewPositionChanged, so frontLeft and the
            // status are updated by hand here.
            frontLeft = left;
            updateStatus();
        }
    }

    private void updateStatus() {
        Status old = status;
        // Tested first, so with a zero-width menu a row at 0 counts as CLOSE rather than OPEN.
        if (frontLeft == 0) {
            status = Status.CLOSE;
        } else if (frontLeft == -getMenuWidth()) {
            status = Status.OPEN;
        } else {
            status = Status.DRAGING;
        }
        if (swipeChangeListener == null) {
            return;
        }
        // onDraging repeats on every intermediate step. The open and close callbacks compare
        // against the previous status, so reaching the same end again stays silent.
        if (status == Status.DRAGING) {
            swipeChangeListener.onDraging(this);
        } else if (status != old) {
            if (status == Status.OPEN) {
                swipeChangeListener.onOpen(this);
            } else {
                swipeChangeListener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout positions every child by its gravity, which undoes the front child's offset;
        // the two steps below correct that.
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        View menu = getChildAt(0);
        int width = right - left;
        // The menu keeps the vertical bounds from the super pass but is pinned to the right edge.
        menu.layout(width - menu.getMeasuredWidth(), menu.getTop(), width, menu.getBottom());
        // Keeps an open row open across layouts.
        View front = getFrontView();
        front.offsetLeftAndRight(frontLeft - front.getLeft());
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation on each frame until the helper reports it has finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A vetoed event is consumed here and reaches neither the helper nor any child.
        if (swipeChangeListener != null && swipeChangeListener.onDisableTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // The helper decides whether a drag on the front child should take the stream from the
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees every event first so it can capture and move the front child. The switch
        // below only adds parent handling and tap detection.
        dragHelper.processTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a slop of 8, moving 20 px sideways and 5 px down claims the
                // gesture, while a mostly vertical move leaves it to the parent.
                if (Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY)
                        && Math.abs(event.getX() - downX) > touchSlop) {
                    // A sideways drag belongs to the row, not to the list around it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A lift within the slop in both directions counts as a tap. Any other lift is
                // handled by onViewReleased.
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    if (status == Status.CLOSE) {
                        performClick();
                    } else {
                        close();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the touch stream coming to this view.
        return true;
    }
}

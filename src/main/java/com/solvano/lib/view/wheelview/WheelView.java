/*
 * Picker wheel over an adapter. Each touch event reaches the GestureDetector first, whose listener
 * is given this view. Events it leaves alone move totalScrollY by hand, and lifting the finger
 * settles on the nearest row. Flings run InertiaTimerTask every 10 ms on a single-thread
 * scheduler. The main-looper handler turns MSG_INVALIDATE and MSG_SETTLE into a redraw or a settle
 * on the UI thread, whatever thread sends them. onDraw turns totalScrollY into rows around
 * initPosition through indexAt.
 */
package com.solvano.lib.view.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solvano.lib.view.ViewUtils;
import com.solvano.lib.view.wheelview.adapter.WheelAdapter;
import com.solvano.lib.view.wheelview.model.IPickerViewData;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Vertical picker wheel over a {@link WheelAdapter}: five rows show, the middle one is the current
 * item. Dragging scrolls it, a fling keeps it turning ({@link InertiaTimerTask}, one step every
 * 10 ms) and it then settles on the nearest item. Items that implement {@link IPickerViewData}
 * show their picker text, others their toString().
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    /**
     * Message codes for the handler: MSG_INVALIDATE redraws the view and MSG_SETTLE snaps it to
     * the nearest item.
     */
    static final int MSG_INVALIDATE = 1000;
    static final int MSG_SETTLE = 2000;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_INVALIDATE) {
                invalidate();
            } else if (msg.what == MSG_SETTLE) {
                settle();
            }
        }
    };

    /** Scroll offset in px from the item at initPosition; positive moves to later items. */
    int totalScrollY;
    /**
     * Adapter index shown at scroll offset 0. setCurrentItem resets it and zeroes totalScrollY
     * together.
     */
    int initPosition;
    /**
     * When true, indexes wrap and scrolling is unbounded. When false, scrolling is clamped between
     * the first and the last item.
     */
    boolean isLoop;
    /**
     * Row height is 2.5 times the text size. If the text comes to 32 px, rows are 80 px and the
     * view is 400 px tall.
     */
    float itemHeight;

    /**
     * Not final: scrollBy replaces it after onDetachedFromWindow has shut it down, so a reattached
     * view can fling again.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private WheelAdapter adapter;
    /**
     * Y of the previous touch event. Each MOVE adds the distance travelled since that event.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(ViewUtils.toSp(context, 16));
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#D5D5D5"));
        // Must come after setTextSize, since the row height is derived from it.
        itemHeight = textPaint.getTextSize() * 2.5f;
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        // Long press is off so that holding before a drag is not taken as a long press.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter always starts at index 0 with any running fling cancelled.
        setCurrentItem(0);
    }

    public void setCurrentItem(int position) {
        cancelFuture();
        initPosition = position;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        // With itemHeight 80 and totalScrollY 130, 1.625 rounds to 2, giving initPosition + 2,
        // wrapped when looping. The result is -1 when there are no items or the index is out of
        // range.
        return indexAt(Math.round(totalScrollY / itemHeight));
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The adapter index shown step rows after initPosition, or -1 past the ends. */
    private int indexAt(int step) {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        int index = initPosition + step;
        if (isLoop) {
            // Double modulo keeps negative indexes in range. With count 5 and index -2, -2 % 5 is
            // -2, plus 5 gives 3, and 3 % 5 is 3.
            return ((index % count) + count) % count;
        }
        // -1 tells onDraw to leave that row empty.
        return index < 0 || index >= count ? -1 : index;
    }

    /** Starts a fling with this vertical velocity (px/s). */
    void scrollBy(float velocityY) {
        cancelFuture();
        // After onDetachedFromWindow the old executor rejects new tasks, so a fresh one is made.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
        // The first step runs at once. Each later step starts 10 ms after the previous one ends,
        // so slow steps push the following ones back.
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) interrupts a step that is running. Clearing the reference lets the next
            // call start clean.
            future.cancel(true);
            future = null;
        }
    }

    /** Moves to the nearest whole item. */
    private void settle() {
        // The inner round picks the nearest item count and the outer one turns that into whole
        // pixels. With itemHeight 80 and totalScrollY 130: 1.625 becomes 2, and the target is 160.
        int target = Math.round(Math.round(totalScrollY / itemHeight) * itemHeight);
        if (!isLoop) {
            // Without looping, the target is kept between the first and the last item. With
            // initPosition 2, five items and itemHeight 80, the range is -160 to 160.
            target = (int) Math.max(-initPosition * itemHeight,
                    Math.min((getItemsCount() - 1 - initPosition) * itemHeight, target));
        }
        // Moves from the current offset to the target in 200 ms, redrawing on each frame.
        // ValueAnimator needs a Looper thread, which is why off-thread callers go through the
        // main-looper handler.
        ValueAnimator animator = ValueAnimator.ofInt(totalScrollY, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                totalScrollY = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always five rows, whatever the height spec says. Only the width follows the
        // spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (itemHeight * VISIBLE_ITEMS));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector's listener reports the event as handled, the drag handling below never
        // sees it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling, so the finger catches the wheel where it is.
                cancelFuture();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers Y and raises the offset, bringing later items to the
                // middle. The cast drops the fractional pixels of each step.
                totalScrollY += (int) (lastY - event.getY());
                lastY = event.getY();
                if (!isLoop) {
                    // Same bounds as in settle, so a drag cannot pass the first or the last item
                    // when not looping.
                    totalScrollY = (int) Math.max(-initPosition * itemHeight,
                            Math.min((getItemsCount() - 1 - initPosition) * itemHeight, totalScrollY));
                }
                invalidate();
                break;
            default:
                // UP, CANCEL and any other action snap to the nearest item.
                settle();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        // With itemHeight 80 and totalScrollY 130, position is 1.625, base is 1 and fraction is
        // 0.625.
        float position = totalScrollY / itemHeight;
        int base = (int) Math.floor(position);
        float fraction = position - base;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // j runs from -3 to 3: the five visible rows plus one beyond each edge, so rows sliding in
        // are drawn before they reach the view.
        for (int j = -VISIBLE_ITEMS / 2 - 1; j <= VISIBLE_ITEMS / 2 + 1; j++) {
            int index = indexAt(base + j);
            if (index < 0) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            // Rows from the centre, where positive is below. With fraction 0.625, row base+1 sits
            // 0.375 below the centre, inside 0.5, so it is drawn dark as the current item.
            float offset = j - fraction;
            textPaint.setColor(Math.abs(offset) < 0.5f ? Color.parseColor("#303030") : Color.parseColor("#A8A8A8"));
            // ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
            // the row's middle line.
            float baseline = centerY + offset * itemHeight - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        // Stops the fling thread once the view leaves the window. scrollBy makes a new executor if
        // the view is used again.
        executor.shutdownNow();
    }
}

/*
 * A text view that paints a BadgePainter badge and routes touches on the badge to a
 * MarkClickListener. It cuts long String text to a character limit followed by "...". It also
 * turns off the selection action mode, long click and suggestions.
 */
package com.solvano.lib.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.TextView;

public class BadgeTextView extends AppCompatTextView implements BadgePainter.GetMarkPainter {

    /**
     * A character count used by setText, not an em width; Integer.MAX_VALUE and 0 both mean no
     * cut.
     */
    private int mMaxEms = Integer.MAX_VALUE;

    private final BadgePainter mBadgePainter = new BadgePainter(this);

    private MarkClickListener markClickListener;

    public interface MarkClickListener {
        void onMarkClickListener();
    }

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * The call order matters: show uses the background drawable that handleViewAttrs loads.
     */
    public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mBadgePainter.handleViewAttrs(attrs);
        // 角标默认是显示的
        mBadgePainter.show();

        setCustomSelectionActionModeCallback(new ActionModeCallbackInterceptor());
        setLongClickable(false);
    }

    public void setMaxEmsSupport(int maxEms) {
        mMaxEms = maxEms;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBadgePainter.receiveViewWH(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBadgePainter.draw(canvas);
    }

    /**
     * With a listener set, every event whose point lies in the badge rect or the text-bounds rect
     * is consumed before the text view sees it, and the listener fires only on ACTION_UP. Each
     * event is tested on its own, so a down inside and an up outside send only the up to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect bgRect = mBadgePainter.getBackgroundMarkRect();
        Rect markRect = mBadgePainter.getMarkTextRect();
        final int curX = (int) event.getX();
        final int curY = (int) event.getY();
        if (markClickListener != null && ((bgRect != null && bgRect.contains(curX, curY)) || (markRect != null && markRect.contains(curX, curY)))) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                markClickListener.onMarkClickListener();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public BadgePainter getMarkPainter() {
        return mBadgePainter;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // When setText runs from the TextView constructor, this class's field initializers have
        // not run yet and mMaxEms is still 0, which is mapped here to no limit.
        if (mMaxEms == 0) {
            mMaxEms = Integer.MAX_VALUE;
        }
        // Only plain Strings are cut; spanned and other CharSequence text passes whole. Example:
        // with limit 5, "HelloWorld" becomes "Hello...". A new limit from setMaxEmsSupport takes
        // effect at the next setText.
        if(!TextUtils.isEmpty(text)&&text.length()>mMaxEms && text instanceof String) {
            text = ((String) text).subSequence(0, mMaxEms) + "...";
        }
        super.setText(text, type);
    }

    /**
     * Returning false from onCreateActionMode stops the selection action mode from starting at
     * all.
     */
    private class ActionModeCallbackInterceptor implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return false;
    }

    boolean canPaste() {
        return false;
    }

    public void setMarkClickListener(MarkClickListener markClickListener) {
        this.markClickListener = markClickListener;
    }
}

/*
 * Static helpers for views: change animations on a RecyclerView, global-layout listener removal
 * across API levels, and click handling on parts of a view. setCompoundDrawablesClick waits for
 * the first layout, then computes a rectangle for each compound drawable of a TextView and routes
 * touches through a ClickAreaHandler that calls the listener with the drawable's index set as the
 * view's tag. setClickWithArea does the same for one caller-given rectangle.
 */
package com.solvano.lib.view;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class ViewExtension {

    /**
     * Only a SimpleItemAnimator is changed; a null or other animator is left as it is.
     */
    public static void setSupportsChangeAnimations(RecyclerView recyclerView,boolean bool) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator){
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(bool);
        }
    }

    @SuppressWarnings("deprecation")
    public static void removeOnGlobalLayoutListener(View fromView, ViewTreeObserver.OnGlobalLayoutListener toRemoveListener) {
        // From API 16 the newer removal method is used, and below it the older, deprecated one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            fromView.getViewTreeObserver().removeOnGlobalLayoutListener(toRemoveListener);
        } else {
            fromView.getViewTreeObserver().removeGlobalOnLayoutListener(toRemoveListener);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setCompoundDrawablesClick(final TextView textView, @Nullable final View.OnClickListener onClickListener) {
        // The array holds the left, top, right and bottom drawables in that order, and that index
        // becomes the position tag.
        final Drawable[] drawables = textView.getCompoundDrawables();
        if(drawables.length > 0){
            ViewTreeObserver observer = textView.getViewTreeObserver();
            // The areas depend on the view's width and height, so they are computed on the first
            // global layout; the listener removes itself so this runs only once.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    addOnClick(drawables, textView, onClickListener);
                }
            });
        }
    }


    public static String getTextIfNull(String text) {
        return TextUtils.isEmpty(text) ? ""  : text;
    }

    /**
     * The touch listener replaces any one already on the view, and its return value, which decides
     * whether the touch is consumed, comes from the handler.
     */
    public static void setClickWithArea(final View view, Rect clickArea, @NonNull final View.OnClickListener view1OnClickListener) {
        final ClickAreaHandler clickAreaHandler = new ClickAreaHandler();
        clickAreaHandler.addClickArea(clickArea, new ClickAreaHandler.OnClickListenerCompat() {
            @Override
            public void onClick() {
                view1OnClickListener.onClick(view);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return clickAreaHandler.onTouchEvent(event);
            }
        });
    }


    private static void addOnClick(Drawable[] drawables, final TextView textView, @Nullable View.OnClickListener onClickListener) {
        // A null listener removes the touch listener, clearing any earlier drawable click
        // handling.
        if(onClickListener == null){
            textView.setOnTouchListener(null);
            return;
        }
        final ClickAreaHandler clickAreaHandler = new ClickAreaHandler();
        for(int i=0; i<drawables.length; i++){
            Drawable drawable = drawables[i];
            // Null slots, sides with no drawable, get no click area.
            if(drawable != null){
                clickAreaHandler.addClickArea(
                        getDrawableRealCoordinate(i, drawable, textView),
                        new OnCompoundDrawablesClickListener(i, textView, onClickListener));
            }
        }
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return clickAreaHandler.onTouchEvent(event);
            }
        });
    }

    /**
     * 获取到经过计算的Drawable图片在TextView中的区域
     */
    @NonNull
    private static Rect getDrawableRealCoordinate(int position, Drawable drawable, TextView textView) {
        // The rectangle uses the drawable's intrinsic size in view coordinates; positions other
        // than 0 to 3 give an empty rectangle.
        Rect rect = new Rect();
        switch (position){
            case 0://LEFT
                rect.left = textView.getPaddingLeft();
                rect.top = textView.getPaddingTop();
                // Left and right drawables are placed at the top padding, not centred vertically.
                rect.right = rect.left + drawable.getIntrinsicWidth();
                rect.bottom = rect.top + drawable.getIntrinsicHeight();
                break;
            case 1://TOP
                // Example: a 200 px wide view and a 24 px drawable give left 88 and right 112.
                rect.left = (textView.getWidth() - drawable.getIntrinsicWidth()) / 2;
                rect.top = textView.getPaddingTop();
                rect.right = rect.left + drawable.getIntrinsicWidth();
                rect.bottom = rect.top + drawable.getIntrinsicHeight();
                break;
            case 2://RIGHT
                // Example: width 200, right padding 8 and a 24 px drawable give left 168 and right
                // 192.
                rect.left = textView.getWidth() - (textView.getPaddingRight() + drawable.getIntrinsicWidth());
                rect.top = textView.getPaddingTop();
                rect.right = rect.left + drawable.getIntrinsicWidth();
                rect.bottom = rect.top + drawable.getIntrinsicHeight();
                break;
            case 3://BOTTOM
                rect.left = (textView.getWidth() - drawable.getIntrinsicWidth()) / 2;
                // The top is measured up from the bottom padding, so the drawable sits at the
                // bottom edge.
                rect.top = textView.getHeight() - (textView.getPaddingBottom() + drawable.getIntrinsicHeight());
                rect.right = rect.left + drawable.getIntrinsicWidth();
                rect.bottom = rect.top + drawable.getIntrinsicHeight();
                break;
        }
        return rect;
    }

    private static class OnCompoundDrawablesClickListener implements ClickAreaHandler.OnClickListenerCompat {

        private int mPosition;
        private TextView mTextView;
        private View.OnClickListener mClickListener;

        public OnCompoundDrawablesClickListener(int position, TextView textView, View.OnClickListener clickListener) {
            this.mPosition = position;
            this.mTextView = textView;
            this.mClickListener = clickListener;
        }

        @Override
        public void onClick() {
            // The position is stored as the view's tag before the call, so the listener can read
            // which drawable, 0 to 3, was hit.
            mTextView.setTag(mPosition);
            mClickListener.onClick(mTextView);
        }
    }
}

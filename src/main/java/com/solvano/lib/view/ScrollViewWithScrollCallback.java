/*
 * ScrollView that forwards each scroll offset change to one optional listener, passing itself with
 * the new and old positions.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll position change on every API level (the platform's own
 * scroll-change listener needs API 23).
 */
public class ScrollViewWithScrollCallback extends ScrollView {

    public interface OnScrollChangeListener {
        void onScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener onSupportScrollChangeListener;

    public ScrollViewWithScrollCallback(Context context) {
        super(context);
    }

    public ScrollViewWithScrollCallback(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSupportScrollChangeListener(OnScrollChangeListener listener) {
        this.onSupportScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so its own handling is done before the listener sees the
        // change; with no listener set, nothing else happens.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onSupportScrollChangeListener != null) {
            onSupportScrollChangeListener.onScroll(this, l, t, oldl, oldt);
        }
    }
}

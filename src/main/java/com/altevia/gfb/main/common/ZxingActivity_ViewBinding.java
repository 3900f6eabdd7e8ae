/*
 * Links a ZxingActivity to its layout. The tablayout view goes into the activity's field, and both
 * tab icons get a debouncing listener that calls the activity's onClick with the tapped view,
 * which tells them apart by id. unbind clears the field, removes both listeners and drops the
 * activity.
 */
package com.altevia.gfb.main.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ZxingActivity_ViewBinding implements Unbinder {
    private ZxingActivity target;

    /**
     * Kept so that unbind can remove the listeners, which hold the activity.
     */
    private View scanningView;
    private View exclusiveZxingView;

    @UiThread
    public ZxingActivity_ViewBinding(ZxingActivity target) {
        // Searches the window's decor view, so the content view must already be set for the
        // required views to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZxingActivity_ViewBinding(final ZxingActivity target, View source) {
        this.target = target;
        View view;
        target.tablayout = Utils.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
        view = Utils.findRequiredView(source, R.id.iv_scanning, "method 'onClick'");
        scanningView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_exclusive_zxing, "method 'onClick'");
        exclusiveZxingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZxingActivity target = this.target;
        // A second unbind finds no target and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tablayout = null;
        scanningView.setOnClickListener(null);
        scanningView = null;
        exclusiveZxingView.setOnClickListener(null);
        exclusiveZxingView = null;
        this.target = null;
    }
}

/*
 * Links an ExclusiveFragment to its inflated view. The QR and head image views are looked up by id
 * into the fragment's fields, and the share button gets a debouncing click listener that calls
 * shared(). unbind clears both fields, removes the listener and drops the fragment, so a second
 * unbind throws.
 */
package com.altevia.gfb.main.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ExclusiveFragment_ViewBinding implements Unbinder {
    private ExclusiveFragment target;

    /**
     * Kept so that unbind can remove the click listener, which holds the fragment.
     */
    private View sharedView;

    @UiThread
    public ExclusiveFragment_ViewBinding(final ExclusiveFragment target, View source) {
        this.target = target;

        target.myZxing = Utils.findRequiredViewAsType(source, R.id.iv_zxing, "field 'myZxing'",
                ImageView.class);
        target.myPhoto = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'myPhoto'",
                ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_shared, "method 'shared'");
        sharedView = view;
        // Repeated taps in quick succession are filtered out by the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shared();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExclusiveFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.myZxing = null;
        target.myPhoto = null;

        sharedView.setOnClickListener(null);
        sharedView = null;

        this.target = null;
    }
}

/*
 * Binds mRvSharedList from the inflated view by id, failing with an exception if the view is
 * missing or of the wrong type; unbind clears it and the target, and a second unbind throws.
 */
package com.altevia.gfb.main.shared;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class SharedListDialogFragment_ViewBinding implements Unbinder {
    private SharedListDialogFragment target;

    @UiThread
    public SharedListDialogFragment_ViewBinding(SharedListDialogFragment target, View source) {
        this.target = target;

        // The string names the field in the error message.
        target.mRvSharedList = Utils.findRequiredViewAsType(source, R.id.rv_shared_list, "field 'mRvSharedList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SharedListDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvSharedList = null;
    }
}

/*
 * Links a CutPhotoActivity to its layout by finding the view with id img as a CutImageView and
 * storing it in the activity's cut_img field. unbind clears that field and drops the activity.
 */
package com.altevia.gfb.main.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.lib.view.CutImageView;
import com.altevia.gfb.R;

public class CutPhotoActivity_ViewBinding implements Unbinder {
    private CutPhotoActivity target;

    @UiThread
    public CutPhotoActivity_ViewBinding(CutPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CutPhotoActivity_ViewBinding(CutPhotoActivity target, View source) {
        this.target = target;
        target.cut_img = Utils.findRequiredViewAsType(source, R.id.img, "field 'cut_img'",
                CutImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CutPhotoActivity target = this.target;
        // A binding that was already unbound has no target left, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.cut_img = null;
        this.target = null;
    }
}

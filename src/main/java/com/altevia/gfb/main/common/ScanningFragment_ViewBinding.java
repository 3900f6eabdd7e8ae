/*
 * Finds the scanner's viewfinder overlay and preview SurfaceView by id and stores them in the
 * ScanningFragment's fields. unbind nulls both and drops the fragment, so any code that reads
 * those fields afterwards sees null.
 */
package com.altevia.gfb.main.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.zxing.view.ViewfinderView;

public class ScanningFragment_ViewBinding implements Unbinder {
    private ScanningFragment target;

    @UiThread
    public ScanningFragment_ViewBinding(ScanningFragment target, View source) {
        this.target = target;

        target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.capture_viewfinder_view, "field 'viewfinderView'",
                ViewfinderView.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.capture_preview_view, "field 'surfaceView'",
                SurfaceView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanningFragment target = this.target;
        // A null target marks a binding that was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.viewfinderView = null;
        target.surfaceView = null;

        this.target = null;
    }
}

/*
 * Binds the four StageProgressView child views by id, failing if any is missing or of the wrong
 * type, and clears them on unbind.
 */
package com.altevia.gfb.main.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvano.lib.view.DottedLineView;
import com.altevia.gfb.R;

public class StageProgressView_ViewBinding implements Unbinder {
  private StageProgressView target;

  @UiThread
  public StageProgressView_ViewBinding(StageProgressView target) {
    // The single-argument form uses the view itself as the root searched for children.
    this(target, target);
  }

  @UiThread
  public StageProgressView_ViewBinding(StageProgressView target, View source) {
    this.target = target;

    // Each description string names the field in the error raised when its view is absent.
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mCheck'", ImageView.class);
    target.mTvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgressText'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLineView = Utils.findRequiredViewAsType(source, R.id.dotted_line, "field 'mLineView'", DottedLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StageProgressView target = this.target;
    // Unbinding twice throws, because the first call nulls the stored target before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheck = null;
    target.mTvProgressText = null;
    target.mTvTime = null;
    target.mLineView = null;
  }
}

/*
 * Binds the tv_tips TextView of an inflated ElectricRefuseFragment layout into its mTvTips field,
 * and clears that field again on unbind.
 */
package com.altevia.gfb.main.wallet.status;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ElectricRefuseFragment_ViewBinding implements Unbinder {
  private ElectricRefuseFragment target;

  @UiThread
  public ElectricRefuseFragment_ViewBinding(ElectricRefuseFragment target, View source) {
    this.target = target;

    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricRefuseFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
  }
}

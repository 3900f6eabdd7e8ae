/*
 * Binds CanWithdrawCashFragment's views from an inflated layout. The constructor looks up the
 * button and both tip TextViews into the fragment's fields and routes button clicks to clickBtn;
 * unbind reverses all of this.
 */
package com.altevia.gfb.main.wallet.status;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class CanWithdrawCashFragment_ViewBinding implements Unbinder {
  private CanWithdrawCashFragment target;

  private View btnView;

  @UiThread
  public CanWithdrawCashFragment_ViewBinding(final CanWithdrawCashFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id. The view is kept in btnView so that unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'clickBtn'");
    target.mBtn = Utils.castView(view, R.id.btn, "field 'mBtn'", Button.class);
    btnView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBtn();
      }
    });
    target.mTvLimitValidityDate = Utils.findRequiredViewAsType(source, R.id.tv_limit_validity_date, "field 'mTvLimitValidityDate'", TextView.class);
    target.mTvLimitTips = Utils.findRequiredViewAsType(source, R.id.tv_limit_tips, "field 'mTvLimitTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CanWithdrawCashFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtn = null;
    target.mTvLimitValidityDate = null;
    target.mTvLimitTips = null;

    // Removing the listener stops the button from holding onto the fragment after unbind.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}

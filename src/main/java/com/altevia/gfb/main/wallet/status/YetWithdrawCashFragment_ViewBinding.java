package com.altevia.gfb.main.wallet.status;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

/**
 * Binds the fragment's two text views and the click on the order view. unbind() undoes
 * exactly what this constructor set.
 */
public class YetWithdrawCashFragment_ViewBinding implements Unbinder {
  private YetWithdrawCashFragment target;

  private View viewOrder;

  @UiThread
  public YetWithdrawCashFragment_ViewBinding(final YetWithdrawCashFragment target, View source) {
    this.target = target;

    View view;
    target.mTvLimitTips = Utils.findRequiredViewAsType(source, R.id.tv_limit_tips, "field 'mTvLimitTips'", TextView.class);
    target.mTvLimitValidityDate = Utils.findRequiredViewAsType(source, R.id.tv_limit_validity_date, "field 'mTvLimitValidityDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'toOrder'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YetWithdrawCashFragment target = this.target;
    // A second unbind() call fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLimitTips = null;
    target.mTvLimitValidityDate = null;

    // Dropping the listener stops the order view from keeping the anonymous class, which captures
    // the fragment.
    viewOrder.setOnClickListener(null);
    viewOrder = null;
  }
}

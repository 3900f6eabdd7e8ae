/*
 * Binds VerifyTradePwdAct's password field and sure button by id. Clicks on both the sure button
 * and the forgot link go to the same onClick(View), which switches on the view id. unbind clears
 * the fields and detaches both listeners, and the decor-view constructor covers the usual activity
 * case.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.lib.view.PwdEditText;
import com.altevia.gfb.R;

public class VerifyTradePwdAct_ViewBinding implements Unbinder {
  private VerifyTradePwdAct target;

  private View forgetPwdView;

  private View btnSureView;

  @UiThread
  public VerifyTradePwdAct_ViewBinding(VerifyTradePwdAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyTradePwdAct_ViewBinding(final VerifyTradePwdAct target, View source) {
    this.target = target;

    View view;
    target.tradeEdit = Utils.findRequiredViewAsType(source, R.id.trade_edit, "field 'tradeEdit'", PwdEditText.class);
    // The sure button is looked up once and serves both as the activity's field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The forgot link has no field on the activity; only its view is kept here, so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyTradePwdAct target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tradeEdit = null;
    target.btnSure = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}

/*
 * Connects VerifyPwdActivity's old-password field and sure button to the layout, and sends clicks
 * on both the sure button and the forget-password text to the activity's single onClick. Views are
 * looked up by id under the given root, and a missing view or a wrong type fails the binding.
 * unbind clears the fields and both listeners, and it throws if run twice.
 */
package com.solvano.account.loginpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.account.R;
import com.solvano.lib.view.PasswordView;

public class VerifyPwdActivity_ViewBinding implements Unbinder {
  private VerifyPwdActivity target;

  private View btnSureView;

  /**
   * The forget-password view has no field on the activity, so it is held only here for unbind to
   * detach.
   */
  private View forgetPwdView;

  @UiThread
  public VerifyPwdActivity_ViewBinding(VerifyPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPwdActivity_ViewBinding(final VerifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    forgetPwdView = view;
    // Both listeners call the same onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPwdActivity target = this.target;
    // A second unbind finds target null and throws instead of detaching the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPwd = null;
    target.btnSure = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}

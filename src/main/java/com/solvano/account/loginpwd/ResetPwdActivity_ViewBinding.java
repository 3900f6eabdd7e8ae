/*
 * Connects ResetPwdActivity's annotated fields and click handler to its layout, and undoes that on
 * unbind. The constructor looks up each required view by id under the given root, failing if one
 * is missing or of the wrong type. It routes clicks on the sure button to the activity's onClick
 * through a debouncing listener. unbind clears the fields and the listener, and it may run only
 * once.
 */
package com.solvano.account.loginpwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.account.R;
import com.solvano.lib.view.PasswordView;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  private View btnSureView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Without an explicit root, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PasswordView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etNewPwd'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'etSure' and method 'onClick'");
    target.etSure = Utils.castView(view, R.id.btn_sure, "field 'etSure'", Button.class);
    // Kept so that unbind can remove the listener after the target's fields are nulled.
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etNewPwd = null;
    target.etSure = null;
    target.scrollView = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}

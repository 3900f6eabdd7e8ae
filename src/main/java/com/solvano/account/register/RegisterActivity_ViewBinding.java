/*
 * Looks up RegisterActivity's views by id in a source view and routes clicks on the next-step
 * button and the protocol text to the activity's OnClick through debouncing listeners. The
 * one-argument constructor uses the window's decor view as the source. unbind nulls the activity's
 * fields and detaches both listeners. A second call throws IllegalStateException because target is
 * already null.
 */
package com.solvano.account.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.account.R;
import com.solvano.lib.view.PasswordView;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners even after the
   * activity's fields are nulled.
   */
  private View btnNextStepView;

  private View protocolView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.registerEtPhone = Utils.findRequiredViewAsType(source, R.id.register_et_phone, "field 'registerEtPhone'", EditText.class);
    target.registerEdtPassword = Utils.findRequiredViewAsType(source, R.id.register_et_password, "field 'registerEdtPassword'", PasswordView.class);
    // The view is fetched once and then cast, so the same instance serves as the btnNextStep field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'OnClick'");
    target.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    btnNextStepView = view;
    // The debouncing base class filters rapid repeated clicks before passing the click to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mScroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'mScroll'", ScrollView.class);
    // The protocol text has no field, so it is only looked up to attach the click listener.
    view = Utils.findRequiredView(source, R.id.tv_credit_protocol, "method 'OnClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target doubles as the bound flag; clearing it first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerEtPhone = null;
    target.registerEdtPassword = null;
    target.btnNextStep = null;
    target.mScroll = null;

    btnNextStepView.setOnClickListener(null);
    btnNextStepView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}

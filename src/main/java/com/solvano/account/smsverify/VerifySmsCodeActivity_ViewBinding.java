/*
 * Binds VerifySmsCodeActivity's view fields and its two click handlers to views found under a root
 * view, and clears them in unbind. The single-argument constructor uses the activity window's
 * decor view as that root. Clicks on the resend text and the submit button go through
 * DebouncingOnClickListener to getVerifyCode and submit. The two clickable views are kept in
 * fields so that unbind can detach their listeners.
 */
package com.solvano.account.smsverify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.account.R;

public class VerifySmsCodeActivity_ViewBinding implements Unbinder {
  private VerifySmsCodeActivity target;

  private View viewGetCode;

  private View viewSubmit;

  @UiThread
  public VerifySmsCodeActivity_ViewBinding(VerifySmsCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifySmsCodeActivity_ViewBinding(final VerifySmsCodeActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when a view is missing or of the wrong type, with the quoted
    // field name in the message.
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvMobile'", TextView.class);
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'getVerifyCode'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerifyCode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_verify, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifySmsCodeActivity target = this.target;
    // Unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMobile = null;
    target.mEtSmsCode = null;
    target.mTvGetCode = null;
    target.mBtnSubmit = null;
    target.mScrollView = null;

    // Removing the listeners drops their hold on the activity, since each one calls back into
    // target.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}

/*
 * Binds BindWxLoginActivity's annotated fields to views in its layout and routes clicks on the
 * login and verify-code views to its onClick. The constructor looks up each view by id, casts it
 * and assigns the activity field. Debouncing listeners are attached to the two clickable views,
 * and those views are kept so unbind can detach them. unbind clears every field and listener and
 * may run only once.
 */
package com.solvano.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.account.R;
import com.solvano.lib.view.ContentEditView;
import com.solvano.lib.view.PasswordView;
import com.facebook.drawee.view.SimpleDraweeView;

public class BindWxLoginActivity_ViewBinding implements Unbinder {
  private BindWxLoginActivity target;

  private View btnLoginView;

  private View verifyCodeView;

  @UiThread
  public BindWxLoginActivity_ViewBinding(BindWxLoginActivity target) {
    // With no source view given, the views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWxLoginActivity_ViewBinding(final BindWxLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the stated type. The quoted description names
    // the field in the error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ContentEditView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPassword'", PasswordView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener forwards the click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'mTvVerifyCode' and method 'onClick'");
    target.mTvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'mTvVerifyCode'", TextView.class);
    verifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvContractDesc = Utils.findRequiredViewAsType(source, R.id.tv_contract_desc, "field 'mTvContractDesc'", TextView.class);
    target.mSivGif = Utils.findRequiredViewAsType(source, R.id.siv_gif, "field 'mSivGif'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWxLoginActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.mScrollView = null;
    target.mTvVerifyCode = null;
    target.mTvContractDesc = null;
    target.mSivGif = null;

    // Listeners are removed from the kept views so they no longer hold the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
  }
}

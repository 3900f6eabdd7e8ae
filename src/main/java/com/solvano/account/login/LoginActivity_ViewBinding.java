/*
 * Connects LoginActivity to its layout. The constructor looks up each required view by resource id
 * and stores it in the activity's field. For the nine clickable views it also keeps a private
 * reference and installs a click listener that forwards to target.onClick. unbind reverses all of
 * this: it clears the activity's fields, detaches the listeners and drops the stored views. It may
 * run only once per binding. Every lookup is required, so the layout must already contain all
 * these ids when the constructor runs.
 */
package com.solvano.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvano.account.R;
import com.solvano.lib.view.ContentEditView;
import com.solvano.lib.view.PasswordView;
import com.facebook.drawee.view.SimpleDraweeView;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private LoginActivity target;

    /**
     * Views that received click listeners, kept only so unbind can remove those listeners again;
     * the other bound views need no private copy.
     */
    private View btnLoginView;
    private View tvVerifyCodeView;
    private View tvSwitchLoginTypeView;
    private View tvForgetPwdView;
    private View llLoginWxView;
    private View llLoginPhoneView;
    private View llWxLoginView;
    private View llPhoneLoginView;
    private View llCodeLoginView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view between its lookup, its cast and its
        // listener setup.
        View view;
        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // from source or the view is not of the given class. A layout change that drops or retypes
        // a view therefore fails here rather than as a later null.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ContentEditView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPassword'", PasswordView.class);
        // Clickable views are looked up untyped first, because the same View object is needed both
        // for the typed activity field and for the listener.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        // Kept so unbind can clear this view's listener.
        btnLoginView = view;
        // DebouncingOnClickListener ignores further clicks on every debounced view until a task
        // posted to the view's message queue re-enables them, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine clickable views share target.onClick, which must tell them apart by the
                // view passed in, for example by its id.
                target.onClick(v);
            }
        });
        // Views without a click handler are bound straight to the activity field, with no private
        // reference.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'mScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'mTvVerifyCode' and method 'onClick'");
        target.mTvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'mTvVerifyCode'", TextView.class);
        tvVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_login_type, "field 'mTvSwitchLoginType' and method 'onClick'");
        target.mTvSwitchLoginType = Utils.castView(view, R.id.tv_switch_login_type, "field 'mTvSwitchLoginType'", TextView.class);
        tvSwitchLoginTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvContractDesc = Utils.findRequiredViewAsType(source, R.id.tv_contract_desc, "field 'mTvContractDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'onClick'");
        target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
        tvForgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSivGif = Utils.findRequiredViewAsType(source, R.id.siv_gif, "field 'mSivGif'", SimpleDraweeView.class);
        target.mSivGifWx = Utils.findRequiredViewAsType(source, R.id.siv_gif_wx, "field 'mSivGifWx'", SimpleDraweeView.class);
        view = Utils.findRequiredView(source, R.id.ll_login_wx, "field 'mLlLoginWX' and method 'onClick'");
        target.mLlLoginWX = Utils.castView(view, R.id.ll_login_wx, "field 'mLlLoginWX'", LinearLayout.class);
        llLoginWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_phone, "field 'mLlLoginPhone' and method 'onClick'");
        target.mLlLoginPhone = Utils.castView(view, R.id.ll_login_phone, "field 'mLlLoginPhone'", LinearLayout.class);
        llLoginPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlWxLoginView = Utils.findRequiredViewAsType(source, R.id.ll_wxlogin_view, "field 'mLlWxLoginView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_wxLogin, "field 'mLlWxLogin' and method 'onClick'");
        target.mLlWxLogin = Utils.castView(view, R.id.ll_wxLogin, "field 'mLlWxLogin'", LinearLayout.class);
        llWxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phoneLogin, "field 'mLlPhoneLogin' and method 'onClick'");
        target.mLlPhoneLogin = Utils.castView(view, R.id.ll_phoneLogin, "field 'mLlPhoneLogin'", LinearLayout.class);
        llPhoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_codeLogin, "field 'mLlCodeLogin' and method 'onClick'");
        target.mLlCodeLogin = Utils.castView(view, R.id.ll_codeLogin, "field 'mLlCodeLogin'", LinearLayout.class);
        llCodeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvPicImg = Utils.findRequiredViewAsType(source, R.id.iv_picImg, "field 'mIvPicImg'", ImageView.class);
    }

    /**
     * CallSuper means a subclass overriding unbind must call this version to keep the listener
     * cleanup.
     */
    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the state check above fails on any later call.
        this.target = null;

        // Nulls every field the constructor set, including the non-clickable ones, so the activity
        // stops referencing its views.
        target.etPhone = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.mScrollView = null;
        target.mTvVerifyCode = null;
        target.mTvSwitchLoginType = null;
        target.mTvContractDesc = null;
        target.mTvForgetPwd = null;
        target.mSivGif = null;
        target.mSivGifWx = null;
        target.mLlLoginWX = null;
        target.mLlLoginPhone = null;
        target.mLlWxLoginView = null;
        target.mLlWxLogin = null;
        target.mLlPhoneLogin = null;
        target.mLlCodeLogin = null;
        target.mIvPicImg = null;

        // Removing each listener drops the anonymous object that holds the activity as target, so
        // the views no longer keep the activity reachable.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        tvVerifyCodeView.setOnClickListener(null);
        tvVerifyCodeView = null;
        tvSwitchLoginTypeView.setOnClickListener(null);
        tvSwitchLoginTypeView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
        llLoginWxView.setOnClickListener(null);
        llLoginWxView = null;
        llLoginPhoneView.setOnClickListener(null);
        llLoginPhoneView = null;
        llWxLoginView.setOnClickListener(null);
        llWxLoginView = null;
        llPhoneLoginView.setOnClickListener(null);
        llPhoneLoginView = null;
        llCodeLoginView.setOnClickListener(null);
        llCodeLoginView = null;
    }
}

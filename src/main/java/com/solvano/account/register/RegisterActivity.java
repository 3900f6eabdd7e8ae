/*
 * Collects a phone number and password for sign-up, checks them, and asks the SMS-code presenter
 * to send a code of type "register". When the presenter reports success through getComplete, the
 * send time is recorded with SmsCodeTimeManager. VerifySmsCodeActivity is then started with the
 * space-free phone, the "/account/registerSubmit" route and a Bundle carrying the password, which
 * the submit step later reads. dataBind ties the next-step button to validators on both fields
 * through an InputNotNullWatcher, and onDestroy detaches it. The protocol link opens a web helper
 * found through ARouter.
 */
package com.solvano.account.register;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.account.R2;
import com.solvano.account.smsverify.SmsCodeTimeManager;
import com.solvano.account.smsverify.VerifySmsCodeActivity;
import com.solvano.account.smsverify.VerifySmsCodeContract;
import com.solvano.account.smsverify.VerifySmsCodePresenter;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.VerifyUtils;
import com.solvano.lib.view.GFBEditText;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.PasswordView;
import com.solvano.lib.view.TitleBuilder;

/**
 * The presenter type comes from VerifySmsCodeContract, so this screen only sends the code and
 * hands the registration itself to the route started in getComplete.
 */
public class RegisterActivity extends AbsActivity<VerifySmsCodeContract.Presenter> implements VerifySmsCodeContract.View {
    @BindView(R2.id.register_et_phone)
    EditText registerEtPhone;
    @BindView(R2.id.register_et_password)
    PasswordView registerEdtPassword;
    @BindView(R2.id.btn_next_step)
    Button btnNextStep;
    @BindView(R2.id.sv_scroll)
    ScrollView mScroll;

    /**
     * Created in dataBind and released in onDestroy, so onDestroy relies on dataBind having run.
     */
    private InputNotNullWatcher watcher;//输入控制

    @Override
    protected VerifySmsCodeContract.Presenter createPresenter() {
        return createVerifyPresenter();
    }

    @Override
    protected int layout() {
        return R.layout.account_activity_login_register;
    }

    @OnClick({R2.id.btn_next_step, R2.id.tv_credit_protocol})
    public void OnClick(View view) {
        // One handler serves both bound views and branches on the clicked id, so a new clickable
        // id needs both an entry in @OnClick and a branch here.
        int vId = view.getId();
        if (vId == R.id.btn_next_step) {
            if (inputCheck()) {
                sendSmsCode();
            }
        } else if (vId == R.id.tv_credit_protocol) {
            // The route returns a plain Object, and the instanceof check means nothing opens when
            // it does not resolve to an IWebAppHelper.
            Object obj = ARouter.getInstance().build("/web/helper").navigation();
            if (obj != null && obj instanceof IWebAppHelper) {
                IWebAppHelper iWebAppHelper = (IWebAppHelper) obj;
                iWebAppHelper.startRegisterProtocal(getActivityContext(), null);
            }
        }
    }

    /**
     * The phone is validated with spaces removed, for example "138 0013 8000" becomes
     * "13800138000". The password is checked only if the phone passes, so at most one message is
     * shown per tap.
     */
    @Override
    protected boolean inputCheck() {
        StringBuilder tipsMsg = new StringBuilder();
        if (!VerifyUtils.checkPhone(registerEtPhone.getText().toString().replace(" ", ""))) {
            tipsMsg.append(getString(R.string.account_invalid_phone));
        } else if (!VerifyUtils.checkPassword(registerEdtPassword.getText().toString())) {
            tipsMsg.append("请输入").append(getString(R.string.account_invalid_password));
        }

        // An empty builder means both checks passed.
        if (!TextUtils.isEmpty(tipsMsg)) {
            TooltipUtils.showTip(tipsMsg.toString());
            return false;
        }
        return true;
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode() {
        // The spaces are stripped the same way as in inputCheck, so the presenter gets the form
        // that was validated.
        presenter.sendSmsCode(registerEtPhone.getText().toString()
                .replace(" ", ""), "register");
    }

    /**
     * 创建验证的presenter
     */
    protected VerifySmsCodeContract.Presenter createVerifyPresenter() {
        return new VerifySmsCodePresenter(this);
    }

    @Override
    protected void dataBind() {
        registerEtPhone.setFilters(new InputFilter[]{new GFBEditText.MobileFormatFilter(11)});
        watcher = new InputNotNullWatcher(btnNextStep);
        // The watcher uses the input-level checks isPasswordInputValid and isPhoneInputValid,
        // which are separate from the checkPassword and checkPhone calls made on the click.
        watcher.watchEdit(registerEdtPassword, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView tv) {
                return VerifyUtils.isPasswordInputValid(tv.getText().toString());
            }
        });

        watcher.watchEdit(registerEtPhone, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView tv) {
                //手机号码
                return VerifyUtils.isPhoneInputValid(tv.getText().toString().replace(" ", ""));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        watcher.removeTextChangedListener();
    }

    @Override
    protected void initTitleBar() {
        new TitleBuilder(this, R.id.iconfont_titlebar).withBackIcon().setMiddleTitleText("注册");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void verifyComplete(boolean b, String s, String s1, String s2) {

    }

    /**
     * This is the presenter's callback for the send request. Only success moves on to code entry;
     * a failure with an empty message falls back to the fixed retry text.
     */
    @Override
    public void getComplete(boolean isSuccess, String msg) {
        if (isSuccess) {
            // The record is keyed by "register" and the space-free phone. RegisterSubmitFragment
            // clears the same type and mobile after registering.
            SmsCodeTimeManager.getInstance().saveSendTime("register",
                    registerEtPhone.getText().toString().replace(" ", ""),
                    System.currentTimeMillis());
            Bundle bundle = new Bundle();
            // The password travels under the key "password"; RegisterSubmitFragment reads it from
            // its "extra" bundle.
            bundle.putString("password",registerEdtPassword.getText().toString());
            VerifySmsCodeActivity.start(this, "/account/registerSubmit","安全认证", "register",
                    registerEtPhone.getText().toString().replace(" ", ""), false,bundle);
        } else {
            toast(TextUtils.isEmpty(msg) ? "验证码发送频繁,请稍后再试" : msg);
        }
    }
}

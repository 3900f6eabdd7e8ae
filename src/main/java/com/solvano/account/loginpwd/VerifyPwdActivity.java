/*
 * Confirms the user's current password before letting them change it, and offers an SMS path when
 * the password is forgotten. The old-password field is validated by an InputNotNullWatcher and
 * again in inputCheck. A valid entry is sent as a login with the session's phone through
 * LoginPresenter. A successful login opens ResetPwdActivity in change mode carrying that password,
 * while the forget link goes through VerifySmsCodeActivity and, on its result, opens
 * ResetPwdActivity in reset mode.
 */
package com.solvano.account.loginpwd;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.account.R;
import com.solvano.account.R2;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.login.LoginContract;
import com.solvano.account.login.LoginPresenter;
import com.solvano.account.smsverify.VerifySmsCodeActivity;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.UserSession;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.VerifyUtils;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.PasswordView;
import com.solvano.lib.view.TitleBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 修改密码.
 */
@Route(path = "/account/verifypassword")
public class VerifyPwdActivity extends AbsActivity<LoginContract.Presenter> implements LoginContract.View {
    @BindView(R2.id.et_old_pwd) PasswordView etOldPwd;
    @BindView(R2.id.btn_sure) Button btnSure;
    private InputNotNullWatcher inputWatcher;
    private TitleBuilder titleBuilder;
    @Override
    protected LoginContract.Presenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this, R.id.iconfont_titlebar)
                .withBackIcon()
                .withHeadMsg();

        titleBuilder.setMiddleTitleText("修改登录密码");
    }

    @Override
    protected int layout() {
        return R.layout.account_activity_verify_pwd;
    }

    @Override
    protected void initData() {
        inputWatcher = new InputNotNullWatcher(btnSure);
        // The validator reads etOldPwd directly instead of its argument; both refer to the same
        // field here.
        inputWatcher.watchEdit(etOldPwd,new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView v) {
                String text = etOldPwd.getText().toString();
                return VerifyUtils.checkPasswordInput(text);
            }
        });
    }

    protected LoginContract.Presenter providePresenter() {
        return new LoginPresenter(ApiProvider.loginSystemApi(),this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
        // The title bar was built withHeadMsg, so its message receiver is unregistered here as
        // well.
        titleBuilder.unregisterMessageReceiver();
    }

    @Override
    protected boolean inputCheck() {
        String msg = null;
        // Only the input rule is checked; unlike ResetPwdActivity, this override does not call
        // super.inputCheck.
        if (!VerifyUtils.checkPasswordInput(etOldPwd.getText().toString())) {
            msg = getString(R.string.account_invalid_password);
        }
        if (!TextUtils.isEmpty(msg)) {
            TooltipUtils.showTip(msg);
            return false;
        }
        return true;
    }

    @Override
    protected void dataBind() {

    }

    @OnClick({R2.id.btn_sure,R2.id.tv_forget_pwd})
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sure) {
            if(inputCheck()){
                presenter.login(getUsername(),etOldPwd.getText().toString());
            }
        }else if(id == R.id.tv_forget_pwd){
            startForgetPassword();
        }
        // Tracking runs after either branch, including clicks that fail inputCheck.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startForgetPassword(){
        // The "reset" type and the session phone are passed on to the SMS screen.
        VerifySmsCodeActivity.start(this,null,"安全认证", "reset",getUsername(),true,null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 14 continues, and data must then carry the
        // "smsCode" extra.
        if (requestCode == 14 && RESULT_OK == resultCode) {
            // Flag 0 sends the later onLoginFinished handling in ResetPwdActivity to its default
            // branch.
            ResetPwdActivity.startForReset(this,data.getStringExtra("smsCode"),getUsername(),0);
            finish();
        }
    }

    public String getUsername() {
        // The account always comes from UserSession, so this screen relies on a stored phone.
        return UserSession.getInstance().getPhone();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onLoginSuccess() {
        // The verified old password travels as the "mark" extra and is later sent as the original
        // password in changePassword.
        ResetPwdActivity.start(this,etOldPwd.getText().toString());
        finish();
    }

    @Override
    public void onClearGesturePasswordSuccess() {

    }

}

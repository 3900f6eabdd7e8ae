/*
 * One screen handles both changing a known password and resetting a forgotten one, chosen by the
 * boolean "tag" extra that start or startForReset sets. The two PasswordView fields hold the new
 * password and its confirmation. dataBind ties them to the sure button through an
 * InputNotNullWatcher, and inputCheck repeats the match and format checks on click. The click
 * sends changePassword or resetPassword through PasswordPresenter, whose callbacks send the user
 * to login, close the screen, or route by the "flag" extra.
 */
package com.solvano.account.loginpwd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.account.R2;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.gesturepwd.GestureSetActivity;
import com.solvano.account.login.LoginActivity;
import com.solvano.account.smsverify.SmsCodeTimeManager;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.UserSession;
import com.solvano.lib.services.IReservedCacheManager;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.VerifyUtils;
import com.solvano.lib.utils.KeyboardUtils;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.PasswordView;
import com.solvano.lib.view.TitleBuilder;

/**
 * 修改-重置密码界面.
 */
public class ResetPwdActivity extends AbsActivity<PasswordContract.Presenter> implements PasswordContract.View {
    /**
     * Despite its name, etPhone is the first password entry; etNewPwd is the confirmation entry.
     */
    @BindView(R2.id.et_phone) protected PasswordView etPhone;
    @BindView(R2.id.et_pwd) protected PasswordView etNewPwd;
    @BindView(R2.id.btn_sure) protected Button etSure;
    private InputNotNullWatcher inputWatcher;
    /**
     * Read from the "tag" extra in initTitleBar; true selects the reset flow and its title.
     */
    private boolean resetMode = false;
    /**
     * The account for reset mode, supplied only by startForReset; null in change mode.
     */
    private String mobile;

    @BindView(R2.id.sv_scroll)
    ScrollView scrollView;

    @Override
    protected PasswordContract.Presenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected int layout() {
        return R.layout.account_activity_login_reset_pwd;
    }

    @Override
    protected void initTitleBar() {
        resetMode = getIntent().getBooleanExtra("tag", false);
        mobile = getIntent().getStringExtra("mobile");
        TitleBuilder titleBuilder = new TitleBuilder(this, R.id.iconfont_titlebar)
                .withBackIcon();
        // Example: startForReset puts tag=true, which gives the reset title; start puts false,
        // which gives the change title.
        titleBuilder.setMiddleTitleText(resetMode ? "重置登录密码" : "修改登录密码");

    }

    @Override
    protected void initData() {
        etPhone.setChangeLisenter(new PasswordView.VisibleChangeLisenter() {
            @Override
            public void visibleChange(boolean isVisible) {
                // Toggling visibility on the first field mirrors it onto the confirmation field,
                // so both show or hide together.
                etNewPwd.setVisible(isVisible);
            }
        });
    }

    protected PasswordContract.Presenter providePresenter() {
        return new PasswordPresenter(this,ApiProvider.loginSystemApi());
    }

    @Override
    protected void dataBind() {
        inputWatcher = new InputNotNullWatcher(etSure);
        // Each field is checked with checkPasswordInput as its text changes; the watcher is built
        // around etSure, the button it controls.
        inputWatcher.watchEdit(etPhone, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView v) {
                String text = v.getText().toString();
                return VerifyUtils.checkPasswordInput(text);
            }
        });
        inputWatcher.watchEdit(etNewPwd, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView v) {
                String text = v.getText().toString();
                return VerifyUtils.checkPasswordInput(text);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the text listeners registered in dataBind.
        inputWatcher.removeTextChangedListener();
    }

    /**
     * Change mode: the smsCode argument is stored as "mark", and VerifyPwdActivity passes the old
     * password it has just verified.
     */
    public static void start(Context context,String smsCode){
            Intent intent = new Intent(context,ResetPwdActivity.class);
        intent.putExtra("mark",smsCode);
        intent.putExtra("tag",false);
        context.startActivity(intent);
    }
    /**
     * Reset mode; flag chooses the branch in onLoginFinished: 4 opens gesture setup, 3 clears the
     * gesture, and any other value takes the home route.
     */
    public static void startForReset(Context context,String smsCode,String mobile,int flag){
        Intent intent = new Intent(context,ResetPwdActivity.class);
        intent.putExtra("mark",smsCode);
        intent.putExtra("tag",true);
        intent.putExtra("flag",flag);
        intent.putExtra("mobile",mobile);
        context.startActivity(intent);
    }

    @Override
    protected boolean inputCheck() {
        // The base checks run first; a failure there stops before the password rules.
        boolean check = super.inputCheck();
        if(!check){
            return check;
        }
        String msg = null;
        String newPwd = etPhone.getText().toString();
        String confirmPwd = etNewPwd.getText().toString();
        // The mismatch test comes before the format tests, so for example "abc123" and "abc124"
        // get the mismatch tip even if both pass the format rule.
        if(!newPwd.equals(confirmPwd)){
            msg = "两次输入的密码不一致,请重新设置";
        }else if(!VerifyUtils.checkPasswordFormat(etPhone.getText().toString())){
            msg = getString(R.string.account_invalid_password);
        }else if(!VerifyUtils.checkPasswordFormat(etNewPwd.getText().toString())){
            msg = getString(R.string.account_invalid_password);
        }

        // msg stays null when every check passes, and TextUtils.isEmpty(null) is true, so only a
        // set message blocks submission.
        if(!TextUtils.isEmpty(msg)){
            TooltipUtils.showTip(msg);
            return false;
        }
        return true;
    }

    @OnClick(R2.id.btn_sure)
    protected void onClick(View v) {
        if(!inputCheck()){
            return;
        }
        if (resetMode) {
            // In reset mode the confirmation is passed as newPwd and the first entry as the
            // confirm value; inputCheck has already made them equal.
            presenter.resetPassword(mobile,etNewPwd.getText().toString(), etPhone.getText().toString(),"");
        }else{
            // Change mode sends the "mark" extra as the original password for the server to check.
            presenter.changePassword(etNewPwd.getText().toString(),etPhone.getText().toString(),getIntent().getStringExtra("mark"));
        }
        KeyboardUtils.hideSoftInput(v);
    }

    @Override
    public void onPasswordReset() {
        // The reserved-cache service is looked up by route and cleared only when it resolves to an
        // IReservedCacheManager.
        Object iReservedCacheManager = ARouter.getInstance().build("/reserved/manager").navigation();
        if (iReservedCacheManager != null && iReservedCacheManager instanceof IReservedCacheManager) {
            ((IReservedCacheManager) iReservedCacheManager).clearReservedCache();
        }
        UserSession.getInstance().clearUserData();
        // All open screens are finished before LoginActivity is started, so the new login screen
        // is what remains.
        ActivityStackManager.getInstance().finishAllActivities();
        // Resets the SMS send time for this number under the same "reset" type that the presenter
        // sends.
        SmsCodeTimeManager.getInstance().clearSendTime("reset",mobile);
        LoginActivity.start(this,0);
    }

    @Override
    public void onLoginFinished() {
        // Defaults to 0 when the extra is absent, which is the case for screens opened through
        // start.
        int flag = getIntent().getIntExtra("flag",0);
        if(flag==4){
            launch(this,"resetGesture", true, GestureSetActivity.class);
        }else if(flag ==3){
            presenter.clearGesture(UserSession.getInstance().getPhone()
                    ,UserSession.getInstance().getToken());
            // Returns without finish, so this screen stays open until onGestureCleared closes it.
            return;
        }else{
            // The home route is skipped when the password manager screen is on top, which leaves
            // the user there.
            String topClass = ActivityStackManager.getInstance().getTopActivity().getClass().getSimpleName();
            if (!topClass.equals("PwdManagerActivity")) {
                ARouter.getInstance().build("/main/home").navigation(this);
            }
        }
        finish();
    }

    @Override
    public void onPasswordChanged() {
        finish();
    }

    @Override
    public void onGestureCleared() {
        // FLAG_ACTIVITY_CLEAR_TOP brings the password manager screen forward and drops any screens
        // above it in the task, and then this screen finishes.
        ARouter.getInstance().build("/main/passwordmanger")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
        finish();
    }
}

/*
 * Shows the SMS-code entry screen inside a parent dialog and drives it through a presenter. On
 * start it asks SmsCodeTimeManager whether a new code may go out: if so, the presenter sends one;
 * otherwise a countdown resumes with the time left. Presenter results come back through
 * getComplete, toast and verifyComplete, which update the title, error text, input and resend
 * button. A verified code either opens the fragment at callbackRoute inside the parent's container
 * or is posted with mobile, type and extra in a DismissEvent over EventBus.
 */
package com.solvano.account.smsverify;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.PwdEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证短信验证码界面
 */
@Route(path = "/account/verifySmsCodeFragment")
public class VerifySmsCodeFragment extends AbsFragment<VerifySmsCodeContract.Presenter> implements VerifySmsCodeContract.View {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_err_tips)
    TextView mTvErrTips;
    @BindView(R.id.et_code)
    PwdEditText mEtCode;
    @BindView(R.id.tv_code_tips)
    TextView mTvCodeTips;
    @BindView(R.id.but_get_code)
    TextView mBtnGetCode;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @Autowired(name = "mobile")
    String mMobile;
    @Autowired(name = "type")
    String mType;
    @Autowired(name = "callbackRoute")
    String mCallbackRoute;
    @Autowired(name = "needVerify")
    boolean mNeedVerify;
    @Autowired(name = "extra")
    Bundle mExtra;

    private CountDownTimer mTimer;

    private InputNotNullWatcher mWatcher;

    public static VerifySmsCodeFragment newDialog(String mobile, String type, String callbackRoute, boolean needVerify, Bundle extra) {
        return (VerifySmsCodeFragment) ARouter.getInstance().build("/account/verifySmsCodeFragment")
                .withString("mobile", mobile)
                .withString("type", type)
                .withString("callbackRoute", callbackRoute)
                .withBoolean("needVerify", needVerify)
                .withBundle("extra", extra)
                .navigation();
    }

    @Override
    protected VerifySmsCodeContract.Presenter createPresenter() {
        // Injection runs here, so the routed fields are filled by the time the fragment builds its
        // presenter.
        ARouter.getInstance().inject(this);
        return new VerifySmsCodePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.account_fragment_verify_sms_code, container, false);
    }

    /**
     * No layout id is returned here because the layout is inflated in onCreateView.
     */
    @Override
    protected int layout() {
        return 0;
    }

    @Override
    protected void initData() {
        // The watcher is tied to the submit button and the code field; its text listener is
        // removed in onDestroy.
        mWatcher = new InputNotNullWatcher(mBtnSubmit);
        mWatcher.watchEdit(mEtCode, 6);
        //调整验证码下划线与输入验证码框的间距
        mEtCode.setSpacing((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));

        // Example: for a code sent 20 s ago, remaining is 40000, so no request goes out and the
        // timer counts 40 s down in 1 s steps; with nothing stored, a code is requested at once.
        if (SmsCodeTimeManager.getInstance().isResendAllowed(mType, mMobile)) {
            presenter.sendSmsCode(mMobile, mType);
        } else {
            mTvTitle.setText(String.format(getString(R.string.account_sms_code_title_tips), ConvertUtils.maskMiddleDigits(mMobile)));
            mTimer = new CodeCountDownTimer(SmsCodeTimeManager.getInstance().getRemainingMillis(mType, mMobile), 1000);
            mTimer.start();
        }
    }

    @Override
    protected void dataBind() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mTimer stays null if no countdown was started; cancelling it stops ticks from updating
        // views after destroy.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mWatcher.removeTextChangedListener();
    }

    @OnTouch(R.id.et_code)
    boolean onEtCodeTouch(View v, MotionEvent event) {
        mTvErrTips.setText("");
        // Adjust-resize on the parent dialog's window makes the dialog shrink for the keyboard
        // instead of being covered; returning false leaves the touch to the field itself.
        Fragment parent = getParentFragment();
        if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return false;
    }

    @OnClick(R.id.ib_back)
    void dismiss() {
        // The event is posted with its fields unset, unlike the one built in verifyComplete.
        EventBus.getDefault().post(new VerifySmsCodeDialog.DismissEvent());
    }

    @OnClick(R.id.but_get_code)
    void getSmsCode() {
        presenter.sendSmsCode(mMobile, mType);
        mTvErrTips.setText(null);
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        // Without needVerify no server check is made, and the typed code is passed on as a
        // success.
        if (mNeedVerify) {
            presenter.verifySmsCode(mMobile, mType, mEtCode.getText().toString());
        } else {
            verifyComplete(true, mMobile, mEtCode.getText().toString(), mType);
        }
    }

    @Override
    public void getComplete(boolean success, String msg) {
        if (success) {
            // The time is saved before the 60 s timer starts, so a screen reopened within 60 s
            // resumes the countdown instead of sending again.
            SmsCodeTimeManager.getInstance().saveSendTime(mType, mMobile, System.currentTimeMillis());
            mTvTitle.setText(String.format(getString(R.string.account_sms_code_title_tips), ConvertUtils.maskMiddleDigits(mMobile)));
            mTimer = new CodeCountDownTimer(60 * 1000, 1000);
            mTimer.start();
        } else {
            mTvErrTips.setText(msg);
            Animation shake = AnimationUtils.loadAnimation(getActivityContext(), R.anim.shake);
            mTvErrTips.startAnimation(shake);
            // Puts the resend button back into its enabled state so the user can retry.
            if (mTimer != null) {
                mTimer.onFinish();
            }
        }
    }

    @Override
    public void toast(String msg) {
        mTvErrTips.setText(msg);
        Animation shake = AnimationUtils.loadAnimation(getActivityContext(), R.anim.shake);
        // The input shakes and is cleared so a wrong code can be typed again.
        mEtCode.startAnimation(shake);
        mEtCode.getText().clear();
    }

    @Override
    public void verifyComplete(boolean success, String mobile, String code, String type) {
        if (success) {
            // With a callback route the next screen is opened; a Fragment result is added to the
            // parent's child container, tagged with its class name, so getParentFragment() must be
            // non-null.
            if (!TextUtils.isEmpty(mCallbackRoute)) {
                // The values sent on come from the fragment's fields and current input, not from
                // this method's parameters.
                Object o = ARouter.getInstance().build(mCallbackRoute)
                        .withString("mobile", mMobile)
                        .withString("type", mType)
                        .withString("smsCode", mEtCode.getText().toString())
                        .withBundle("extra", mExtra)
                        .navigation(getActivityContext());
                // 将fragment作为子fragment添加到 container 中
                if (o instanceof Fragment) {
                    getParentFragment().getChildFragmentManager().beginTransaction().add(R.id.account_common_containerId, (Fragment) o, o.getClass().getName()).commit();
                }
            } else {
                // Without a route, the entered data goes to the EventBus listener instead.
                VerifySmsCodeDialog.DismissEvent dismissEvent = new VerifySmsCodeDialog.DismissEvent();
                dismissEvent.mobile = mMobile;
                dismissEvent.smsCode = mEtCode.getText().toString();
                dismissEvent.type = mType;
                dismissEvent.extra = mExtra;
                EventBus.getDefault().post(dismissEvent);
            }
        }
    }

    /**
     * Keeps the resend button disabled while counting; 45999 ms left shows as 45 because of
     * integer division.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnGetCode.setEnabled(false);
            mBtnGetCode.setText(String.format("重新发送(%s)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enables resend when the count ends or when getComplete reports a failed send.
            mBtnGetCode.setEnabled(true);
            mBtnGetCode.setText("重新获取");
        }
    }
}

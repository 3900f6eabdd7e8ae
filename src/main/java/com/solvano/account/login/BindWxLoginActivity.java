/*
 * Runs a phone-plus-SMS-code screen that binds the account described by the openId, nickName and
 * avatarUrl intent extras and then logs in. initData reads the extras, may prefill the phone from
 * UserSession before clearing session data, and starts the looping image. dataBind turns the
 * second field into a code field, swaps in a LoginPresenter2, ties both fields to validators
 * around the login button, and builds the clickable agreement text. The verify-code click asks the
 * presenter for a code, and showCountdown then runs a 60-second timer on that button. The login
 * click sends a ReqLogin, and success routes to one of three screens; back, by key or title icon,
 * goes through a confirmation dialog.
 */
package com.solvano.account.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.req.ReqLogin;
import com.solvano.account.smsverify.VerifySmsCodeActivity;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.domain.MessageEvent;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.KeyboardUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.VerifyUtils;
import com.solvano.lib.view.BackBindWxDialog;
import com.solvano.lib.view.ContentEditView;
import com.solvano.lib.view.InputMethodVisibilityWatcher;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.PasswordView;
import com.solvano.lib.view.TitleBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定微信登录页面
 *
 */
@Route(path = "/bindWx/login")
public class BindWxLoginActivity extends AbsActivity<LoginContract.Presenter> implements LoginContract.VCodeLoginView {

    @BindView(R.id.et_pwd)
    protected PasswordView etPassword;

    @BindView(R.id.et_phone)
    protected ContentEditView etPhone;

    @BindView(R.id.btn_login)
    protected Button btnLogin;
    @BindView(R.id.sv_scroll)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_verify_code)
    TextView mTvVerifyCode;
    @BindView(R.id.siv_gif)
    SimpleDraweeView mSivGif;
    @BindView(R.id.tv_contract_desc)
    TextView mTvContractDesc;
    /**
     * Single-slot filter array shared with the code field; dataBind puts a 12-length filter in
     * slot 0, but setupPasswordInput replaces it with a 6-length filter before the array is
     * applied, so codes are capped at 6 characters.
     */
    private InputFilter[] inputFilters = new InputFilter[1];

    /**
     * Right-hand compound drawable of the code field, captured in dataBind before
     * setupPasswordInput removes it from the field.
     */
    private Drawable passwordIcon;
    private CountDownTimer verifyCodeTimer;
    /**
     * Set by showCountdown and read through isCodeSent; false only when the reported seconds value
     * is 1.
     */
    private boolean codeSent;
    private TitleBuilder titleBuilder;

    private InputNotNullWatcher loginInputWatcher;

    /**
     * Passed as the "flag" extra whenever the home route is opened.
     */
    private int resultFlag = 0;
    /**
     * The span offsets in dataBind are computed from the 《 and 》 characters, so the text must keep
     * two bracketed titles, with the second one running to the very end.
     */
    private static final String registerNoticeText = "新用户初次登录将自动注册，注册或绑定成功即视为已阅读\n并同意《用户注册协议》和《用户隐私政策》";
    /**
     * Guard shared by openRegisterProtocol and openPrivacyPolicy so quick repeated taps open only
     * one page; it is reset 250 ms after each open.
     */
    private boolean protocolOpening;

    private String openId;

    private String accessToken;

    private String nickName;


    private String avatarUrl;


    /**
     * Intent extra; when absent it is read as true, so the phone is prefilled by default.
     */
    public static final String KEY_IS_INPUT_PHONE = "isInputPhone";

    boolean isInputPhone = false;

    @Override
    protected LoginContract.Presenter createPresenter() {
        // Delegates to an overridable factory; setupPasswordInput later replaces this presenter
        // with a LoginPresenter2.
        return createLoginPresenter();
    }

    @Override
    protected int layout() {
        return R.layout.account_activity_bindwx_login;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBuilder = new TitleBuilder(this, R.id.iconfont_titlebar)
                .withBackIcon()
                .setMiddleTitleText(getString(R.string.activity_bindwx_title))
                .setBottomLineVisiable(View.GONE)
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The title back icon goes through the same confirmation dialog as the
                        // hardware back key.
                        showBackDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        //设置右侧按钮
        titleBuilder.getRightTextView().setTextColor(Color.parseColor("#00B7EE"));
        titleBuilder.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleBuilder.setRightText("登录遇到问题？").setRightIconListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the online customer-service page through the web browser route, with a
                // fixed title.
                ARouter.getInstance()
                        .build("/web/browser")
                        .withString("url", "https://kefu.easemob.com/webim/im.html?configId=YOUR_EASEMOB_CONFIG_ID")
                        .withString("title", "在线客服")
                        .withString("pushType", "push")
                        .withBoolean("fixedTitle", true)
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // Total time 60 000 ms with a tick every 1 000 ms; the timer is only started from
        // showCountdown.
        verifyCodeTimer = new VerifyCodeTimer(60 * 1000, 1000);
        // Any of these extras may be missing and read as null; they go into ReqLogin unchanged.
        openId = getIntent().getStringExtra("openId");
        accessToken = getIntent().getStringExtra("accessToken");
        nickName = getIntent().getStringExtra("nickName");
        avatarUrl = getIntent().getStringExtra("avatarUrl");


        etPhone.addTextChangedListener(new PhoneNumberWatcher(etPhone));
        isInputPhone = getIntent().getBooleanExtra(KEY_IS_INPUT_PHONE, true);
        if (isInputPhone) {
            String phone = UserSession.getInstance().getDisplayPhone();
            this.etPhone.setText(phone);
        }

        // When the phone field already holds text, focus moves to the code field and the phone
        // field is hidden, so the user only enters the code.
        if (!CommonUtils.isAnyEmpty(new TextView[]{this.etPhone})) {
            etPassword.requestFocus();
            this.etPhone.setVisible(false);
        }
        // Builds a request for a local drawable with progressive rendering off; the controller
        // below autoplays the animation.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.img_login_anim_gif)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build();

        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(imageRequest)
                .build();

        mSivGif.setController(draweeController);
        // The session is cleared only after the display phone has been read above, so the prefill
        // still gets the old value.
        UserSession.getInstance().clearUserData();
    }

    protected LoginContract.Presenter createLoginPresenter(){
        return new LoginPresenter(ApiProvider.loginSystemApi(), this);
    }

    @Override
    protected void dataBind() {
        inputFilters[0] = new InputFilter.LengthFilter(12);
        // Must run before setupPasswordInput, which removes this right-hand drawable from the
        // field.
        passwordIcon = etPassword.getCompoundDrawables()[2];
        setupPasswordInput();
        // Both fields are registered on a watcher built around btnLogin, each with its validator;
        // onDestroy removes the watcher's listeners.
        loginInputWatcher = new InputNotNullWatcher(btnLogin);
        loginInputWatcher.watchEdit(etPhone, BindWxLoginActivity::isPhoneValid);
        loginInputWatcher.watchEdit(etPassword, BindWxLoginActivity::isPasswordValid);
        SpannableString spannableString = new SpannableString(registerNoticeText);
        // Colours the first title. The end offset adds 1 because span ends are exclusive, so the
        // closing 》 is included. The second span runs from the last 《 to the text length, which
        // covers the final 》.
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#108EE9")),
                registerNoticeText.indexOf("《"),
                registerNoticeText.indexOf("》") + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#108EE9")),
                registerNoticeText.lastIndexOf("《"),
                registerNoticeText.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Both clickable spans override updateDrawState only to drop the underline; the colour
        // comes from the ForegroundColorSpans.
        ClickableSpan registerProtocolSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                openRegisterProtocol();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };

        spannableString.setSpan(
                registerProtocolSpan,
                registerNoticeText.indexOf("《"),
                registerNoticeText.indexOf("》") + 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                openPrivacyPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };

        spannableString.setSpan(
                privacyPolicySpan,
                registerNoticeText.lastIndexOf("《"),
                registerNoticeText.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mTvContractDesc.setText(spannableString);
        // LinkMovementMethod is what passes taps on to the ClickableSpans; the transparent
        // highlight hides the pressed-span background.
        mTvContractDesc.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContractDesc.setHighlightColor(Color.TRANSPARENT);

        // Hides the agreement text while the soft keyboard is visible and shows it again when the
        // keyboard closes.
        new InputMethodVisibilityWatcher(this).setInputMethodVisibilityListener(this::updateContractVisibility);

    }



    /**
     * Removes spaces before checking, so a grouped entry such as "123 4567 8901" is checked as 11
     * plain digits.
     */
    private static boolean isPhoneValid(TextView textView) {
        String phone = textView.getText().toString().replace(" ", "");
        return VerifyUtils.isPhoneNumber(phone);
    }

    /**
     * The field holds an SMS code after setupPasswordInput, so it is checked as a verify code, not
     * as a password.
     */
    private static boolean isPasswordValid(TextView textView) {
        String password = textView.getText().toString();
        return VerifyUtils.isVerifyCode(password);
    }

    private void updateContractVisibility(boolean isVisible, Rect rect) {
        mTvContractDesc.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }


    /**
     * Cancelling in the dialog finishes the activity; the OK handler is empty, so OK just leaves
     * the user on this screen.
     */
    private void showBackDialog() {
        BackBindWxDialog backDialog = new BackBindWxDialog(this);
        backDialog.setOnClickListener(new BackBindWxDialog.OnClickListener() {
            @Override
            public void onCancel(View view) {
                finish();
            }

            @Override
            public void onClickOk(View view) {
            }
        });
        backDialog.show();
    }



    /**
     * Gets the web helper by route and opens the registration protocol only if the object is an
     * IWebAppHelper. In either case the guard is released after 250 ms.
     */
    private void openRegisterProtocol() {
        if (!protocolOpening) {
            protocolOpening = true;
            Object helper = ARouter.getInstance().build("/web/helper").navigation();
            if (helper instanceof IWebAppHelper) {
                ((IWebAppHelper) helper).startRegisterProtocal(BindWxLoginActivity.this, null);
            }
            MainThread2.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    protocolOpening = false;
                }
            }, 250L);
        }
    }

    /**
     * Same guarded flow as openRegisterProtocol, but it opens the privacy policy.
     */
    private void openPrivacyPolicy() {
        if (!protocolOpening) {
            protocolOpening = true;
            Object helper = ARouter.getInstance().build("/web/helper").navigation();
            if (helper instanceof IWebAppHelper) {
                ((IWebAppHelper) helper).startPrivacyPolicy(BindWxLoginActivity.this, null);
            }
            MainThread2.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    protocolOpening = false;
                }
            }, 250L);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here once the dialog is shown.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            showBackDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick from touching mTvVerifyCode after destroy.
        // Unregistering pairs with the register call in initData.
        super.onDestroy();
        loginInputWatcher.removeTextChangedListener();
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 校验输入项
     */
    @Override
    protected boolean inputCheck() {
        // The phone is checked first, so only one tip is shown at a time, and the code is checked
        // only once a phone is present.
        String tip = null;
        if (TextUtils.isEmpty(getPhone())) {
            tip = "请输入手机号";
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            tip = "请输入验证码";

        }
        if (!TextUtils.isEmpty(tip)) {
            TooltipUtils.show(tip);
            return false;
        }
        return true;
    }

    /**
     * Turns the password view into a numeric SMS-code field shown as plain text, with no
     * right-hand icon, and shows the get-code button. It also installs LoginPresenter2, which the
     * verify-code click needs in order to send a code.
     */
    private void setupPasswordInput() {
        Drawable icons[] = etPassword.getCompoundDrawables();
        etPassword.getText().clear();
        mTvVerifyCode.setVisibility(View.VISIBLE);
        etPassword.setCompoundDrawables(icons[0], icons[1], null, icons[3]);
        etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        presenter = new LoginPresenter2(ApiProvider.loginSystemApi(), this);
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPassword.setHint("请输入短信验证码");
        inputFilters[0] = new InputFilter.LengthFilter(6);
        etPassword.setFilters(inputFilters);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ButterKnife binds this method to both views, and each click is reported to analytics after
     * the switch.
     */
    @OnClick({R.id.btn_login, R.id.tv_verify_code})
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (!inputCheck()) {
                    break;
                }
                // The phone and code are sent with spaces removed, along with the bind details
                // taken from the intent.
                ReqLogin req = new ReqLogin();
                req.setMobile(getPhone());
                req.setOtpCode(getPassword());
                req.setOpenId(openId);
                req.setNickName(nickName);
                req.setAvatarUrl(avatarUrl);
                presenter.loginWithReq(req);
                break;
            case R.id.tv_verify_code:
                // A send is refused for an empty or malformed phone, and a toast explains why.
                if (TextUtils.isEmpty(getPhone())) {
                    toast("请输入手机号");
                    break;
                }
                if (!VerifyUtils.isPhoneNumber(getPhone())) {
                    toast("请输入正确的手机号码");
                    break;
                }
                // A code is requested only when presenter is a LoginPresenter2.
                if (presenter instanceof LoginPresenter2) {
                    ((LoginPresenter2) presenter).sendVCode(getPhone());
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public String getPhone() {
        return etPhone.getText().toString().replace(" ", "");
    }

    public String getPassword() {
        return etPassword.getText().toString().replace(" ", "");
    }

    @Override
    public void showLoading() {
        // Instead of a spinner, opens VerifySmsCodeActivity for a device-reset security check on
        // the current phone.
        VerifySmsCodeActivity.start(BindWxLoginActivity.this, "/account/unBindDeviceProxy", "安全认证", "resetDevice", getPhone(), true, null);
    }

    @Override
    public void onLoginSuccess() {
        KeyboardUtils.hideKeyboard(getCurrentFocus());
        Object helper = ARouter.getInstance().build("/main/onekeylogin").navigation();
        // The one-key login token is preloaded only when the route returns an OneKeyLoginHelper.
        if (helper != null && helper instanceof OneKeyLoginHelper) {
            ((OneKeyLoginHelper) helper).preloadLoginToken();
        }

        // Broadcasts a MessageEvent with code 1003 to any EventBus subscribers.
        EventBus.getDefault().post(new MessageEvent(1003));

        // Picks the next screen: a first login goes to the activation card, a user without
        // collected info goes to gender choice, and anyone else goes home with resultFlag. This
        // activity finishes in every case.
        if (UserSession.getInstance().isFirstLogin()) {
            ARouter.getInstance().build("/weex/common")
                    .withString("jsId", "user").withString("url", "router_myActivationCard")
                    .navigation(BindWxLoginActivity.this);
        } else {
            if (!UserSession.getInstance().isHasCollectUserInfo()) {
                ARouter.getInstance().build("/weex/common")
                        .withString("jsId", "home").withString("url", "router_chooseGender")
                        .navigation(BindWxLoginActivity.this);
            } else {
                ARouter.getInstance().build("/main/home").withInt("flag", resultFlag).navigation(this);
            }
        }
        finish();
    }

    @Override
    public void onClearGesturePasswordSuccess() {
        // Finishes first, then opens home with resultFlag.
        finish();
        ARouter.getInstance().build("/main/home").withInt("flag", resultFlag).navigation(this);
    }

    @Override
    public void showCountdown(int seconds) {
        // The seconds value only sets codeSent; the countdown length is always the 60 s fixed in
        // initData. Calling start again restarts the timer.
        codeSent = seconds != 1;
        verifyCodeTimer.start();
    }

    public boolean isCodeSent() {
        return codeSent;
    }

    /**
     * Shows the remaining seconds on the get-code button and keeps it disabled until the time runs
     * out.
     */
    private class VerifyCodeTimer extends CountDownTimer {

        VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvVerifyCode.setEnabled(false);
            // Integer division drops the remainder, so 59 400 ms left shows 59.
            mTvVerifyCode.setText(String.format("重新发送(%s)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label, so another code can be requested.
            mTvVerifyCode.setEnabled(true);
            mTvVerifyCode.setText("获取短信验证码");
        }
    }
}

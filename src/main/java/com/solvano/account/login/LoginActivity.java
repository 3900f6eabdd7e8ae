/*
 * Runs the account login screen. The screen has a phone field and a second field that switches
 * between SMS-code and password entry, a one-key phone login reached through a router service, a
 * wx third-party login panel that can slide away, and two tappable agreement links. initData and
 * dataBind wire the listeners, the countdown timer and the starting mode. onClick routes each
 * tapped view to the current presenter, and switchLoginMode swaps that presenter whenever the mode
 * changes: LoginPresenter for password, LoginPresenter2 for SMS code. Results come back through
 * the view callbacks; onLoginSuccess picks the next screen from intent extras and session flags.
 * EventBus registration in initData is paired with unregistration in onDestroy.
 */
package com.solvano.account.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.account.R2;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.req.ReqWXLogin;
import com.solvano.account.loginpwd.ResetPwdActivity;
import com.solvano.account.smsverify.VerifySmsCodeActivity;
import com.solvano.lib.UserSession;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.domain.MessageEvent;
import com.solvano.lib.domain.ThridPartInfoDomain;
import com.solvano.lib.entity.LoginSuccessEvent;
import com.solvano.lib.sdk.onekeylogin.OneKeyListener;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.services.ICommonListener;
import com.solvano.lib.services.IThridLoginManager;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.KeyboardUtils;
import com.solvano.lib.utils.ScreenUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.VerifyUtils;
import com.solvano.lib.view.ContentEditView;
import com.solvano.lib.view.InputMethodVisibilityWatcher;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.PasswordView;
import com.solvano.lib.view.StatusBarColorTint;
import com.solvano.lib.view.TitleBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registers this screen under the "/account/login" route so other modules can open it through
 * ARouter without a class reference.
 */
@Route(path = "/account/login")
public class LoginActivity extends AbsActivity<LoginContract.Presenter> implements LoginContract.CheckWxView, LoginContract.VCodeLoginView {

    /**
     * Created in initTitleBar and used right after by initTopbarRight, so it must exist before any
     * title bar text is set.
     */
    private TitleBuilder titleBuilder;

    @BindView(R2.id.et_phone)
    protected ContentEditView etPhone;
    @BindView(R2.id.et_password)
    protected PasswordView etPassword;
    @BindView(R2.id.btn_login)
    protected Button btnLogin;

    @BindView(R2.id.tv_switch_login_type)
    TextView mTvSwitchLoginType;
    @BindView(R2.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @BindView(R2.id.tv_verify_code)
    TextView mTvVerifyCode;

    @BindView(R2.id.ll_login_phone)
    LinearLayout mLlLoginPhone;
    @BindView(R2.id.ll_login_wx)
    LinearLayout mLlLoginWX;
    @BindView(R2.id.ll_codeLogin)
    LinearLayout mLlCodeLogin;
    @BindView(R2.id.ll_phoneLogin)
    LinearLayout mLlPhoneLogin;
    @BindView(R2.id.ll_wxLogin)
    LinearLayout mLlWxLogin;
    @BindView(R2.id.ll_loginWx)
    LinearLayout mLlWxLoginView;

    @BindView(R2.id.tv_contractDesc)
    TextView mTvContractDesc;
    @BindView(R2.id.sl_content)
    NestedScrollView mScrollView;

    @BindView(R2.id.iv_picImg)
    ImageView mIvPicImg;
    @BindView(R2.id.siv_gif)
    SimpleDraweeView mSivGif;
    @BindView(R2.id.siv_gifwx)
    SimpleDraweeView mSivGifWx;

    /**
     * Set by onThirdPartInfoReceived only after openId and access token are checked as non-empty.
     * onWxNotBound reads it, so that callback relies on a prior successful
     * onThirdPartInfoReceived.
     */
    private ThridPartInfoDomain thirdPartInfo;
    /**
     * False means SMS-code mode, which is also the starting mode. onClick flips it and
     * switchLoginMode applies it to the second field and the presenter.
     */
    private boolean passwordLoginMode = false;
    /**
     * A one-slot array reused on every mode switch: its slot is replaced with a 12- or 6-character
     * limit and the array is passed to setFilters.
     */
    private InputFilter[] lengthFilters = new InputFilter[1];
    /**
     * Captured from the password field in dataBind before the first mode switch, because SMS mode
     * clears the end drawable and password mode has to put it back.
     */
    private Drawable passwordEndDrawable;
    private InputNotNullWatcher inputWatcher;

    /**
     * Read from the "flag" extra set by start(). Values 3 and 4 lock the phone field and make
     * onLoginSuccess clear the gesture password instead of navigating.
     */
    private int loginFlag = 0;
    /**
     * Defaults to true when the intent carries no INPUT_PHONE_EXTRA, so the stored phone is
     * prefilled unless a caller passes false.
     */
    boolean startWithPhoneInput = false;

    private CountDownTimer codeTimer;

    /**
     * Styles the title bar's right text (colour, 13sp) and makes it open a fixed customer-service
     * web page through the "/web/browser" route with a fixed title.
     */
    private void initTopbarRight() {
        String rightText = "登录遇到问题？";
        titleBuilder.getRightTextView().setTextColor(Color.parseColor("#00B7EE"));
        titleBuilder.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleBuilder.setRightText(rightText).
                setRightIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/web/browser")
                                .withString("url", "https://kefu.easemob.com/webim/im.html?configId=YOUR_CONFIG_ID")
                                .withString("title", "在线客服")
                                .withString("pushType", "push")
                                .withBoolean("fixedTitle", true)
                                .navigation();
                    }
                });
    }

    /**
     * The first presenter comes from the protected createLoginPresenter hook, so a subclass can
     * supply another. switchLoginMode later replaces it either way.
     */
    @Override
    protected LoginContract.Presenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected int layout() {
        return R.layout.account_activity_login;
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBuilder = new TitleBuilder(this, R.id.iconfont_titlebar).setBottomLineVisiable(View.GONE);
        initTopbarRight();
    }

    /**
     * Sets up the event bus, the timer, the phone prefill, the entry-panel visibility and the
     * animated images. It ends by wiping stored user data, so every visit to this screen starts
     * logged out.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        StatusBarColorTint.fitsTranslucentStatusBar(getActivityContext(), Color.BLACK);

        // 60 000 ms in total with a tick every 1000 ms. CodeCountdownTimer turns each tick into a
        // whole-second countdown on the code button.
        codeTimer = new CodeCountdownTimer(60 * 1000, 1000);

        loginFlag = getIntent().getIntExtra("flag", 0);
        // Flags 3 and 4 keep the phone number fixed; the same flags change what happens after a
        // successful login.
        if (loginFlag == 3 || loginFlag == 4) {
            etPhone.setEnabled(false);
        }

        etPhone.addTextChangedListener(new PhoneNumberWatcher(etPhone));

        // The boolean extra is read with a default of true, so only an explicit false skips the
        // prefill below.
        startWithPhoneInput = getIntent().getBooleanExtra(INPUT_PHONE_EXTRA, true);

        if (startWithPhoneInput) {
            etPhone.setText(UserSession.getInstance().getDisplayPhone());
        }

        // If the prefill left the phone field non-empty, focus moves straight to the second field
        // and the phone field is hidden.
        if (!CommonUtils.isAnyEmpty(etPhone)) {
            etPassword.requestFocus();
            etPhone.setVisible(false);
        }

        // The one-key login is posted through MainThread2 with zero delay instead of being called
        // inline here.
        scheduleOneKeyLogin(0);

        // The one-key panels are shown only for session states 1022 and 1000. onResume repeats
        // this check because sessionState is static and can change while another screen is on top.
        if (UserSession.sessionState == 1022 || UserSession.sessionState == 1000) {
            mLlLoginPhone.setVisibility(View.VISIBLE);
            mLlPhoneLogin.setVisibility(View.VISIBLE);
        } else {
            mLlLoginPhone.setVisibility(View.GONE);
            mLlPhoneLogin.setVisibility(View.GONE);
        }

        // One image request for the bundled animated image is shared by both views. Each
        // SimpleDraweeView still gets its own controller built from that request.
        ImageRequest sgif = ImageRequestBuilder.newBuilderWithResourceId(R.drawable.img_login_anim_gif)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build();
        AbstractDraweeController sgifController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(sgif)
                .build();
        mSivGif.setController(sgifController);

        AbstractDraweeController sgifControllerWx = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setImageRequest(sgif)
                .build();
        mSivGifWx.setController(sgifControllerWx);

        UserSession.getInstance().clearUserData();
    }

    /**
     * Protected factory for the initial presenter; it builds LoginPresenter against the login
     * system API with this activity as its view.
     */
    protected LoginContract.Presenter createLoginPresenter() {
        return new LoginPresenter(ApiProvider.loginSystemApi(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserSession.sessionState == 1022 || UserSession.sessionState == 1000) {
            mLlLoginPhone.setVisibility(View.VISIBLE);
            mLlPhoneLogin.setVisibility(View.VISIBLE);
        } else {
            mLlLoginPhone.setVisibility(View.GONE);
            mLlPhoneLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the second field's initial state, attaches the validity watcher, builds the agreement
     * text with two clickable titles, and hides that text while the keyboard is open.
     */
    @Override
    protected void dataBind() {
        // Initial 12-character limit; the switchLoginMode call that follows overwrites it for the
        // current mode.
        lengthFilters[0] = new InputFilter.LengthFilter(12);

        // getCompoundDrawables returns start, top, end and bottom in that order, so index 2 is the
        // end icon. It has to be read before switchLoginMode, which removes it in SMS mode.
        passwordEndDrawable = etPassword.getCompoundDrawables()[2];
        // passwordLoginMode is still false here, so this puts the screen in SMS-code mode and
        // installs LoginPresenter2.
        switchLoginMode();

        inputWatcher = new InputNotNullWatcher(btnLogin);
        // Each watched field is paired with a validity check; btnLogin is handed to the watcher
        // alongside them.
        inputWatcher.watchEdit(etPhone, view -> isPhoneValid(view));
        inputWatcher.watchEdit(etPassword, view -> isPasswordValid(view));

        // indexOf and lastIndexOf of the brackets find the first and second titles, and the +1
        // includes the closing bracket because span ends are exclusive. For "a《b》c《d》" the first
        // span covers 1 to 4 and the second covers 5 to 8.
        SpannableString spannableString = new SpannableString(CONTRACT_TEXT);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#108EE9")), CONTRACT_TEXT.indexOf("《"), CONTRACT_TEXT.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#108EE9")), CONTRACT_TEXT.lastIndexOf("《"), CONTRACT_TEXT.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The first title opens the registration agreement and the second opens the privacy
        // policy. Underlines are switched off so the titles show only the colour set above.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去除超链接的下划线
            }

            @Override
            public void onClick(@NonNull View widget) {
                openRegisterProtocol();
            }
        }, CONTRACT_TEXT.indexOf("《"), CONTRACT_TEXT.indexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);    //去除超链接的下划线
            }

            @Override
            public void onClick(@NonNull View widget) {
                openPrivacyPolicy();
            }
        }, CONTRACT_TEXT.lastIndexOf("《"), CONTRACT_TEXT.lastIndexOf("》") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mTvContractDesc.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight stops a coloured flash on tap.
        mTvContractDesc.setMovementMethod(LinkMovementMethod.getInstance());
        mTvContractDesc.setHighlightColor(Color.TRANSPARENT); //设置点击后的高亮颜色为透明

        new InputMethodVisibilityWatcher(this)
                .setInputMethodVisibilityListener((visible, safeArea) ->
                        onInputMethodVisibilityChanged(visible, safeArea));

    }

    /**
     * Spaces are removed before validation, so grouped input such as "123 4567 8901" is checked as
     * plain digits.
     */
    private static boolean isPhoneValid(TextView textView) {
        String data = textView.getText().toString().replace(" ", "");
        return VerifyUtils.isPhoneNumber(data);
    }

    /**
     * Used for the second field in both modes, so the same rule also applies to a typed SMS code.
     */
    private static boolean isPasswordValid(TextView textView) {
        return VerifyUtils.isValidPasswordInput(textView.getText().toString());
    }

    /**
     * The agreement text is hidden while the keyboard is visible and shown again when it closes.
     */
    private void onInputMethodVisibilityChanged(boolean visible, Rect safeArea) {
        mTvContractDesc.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Shared by both agreement links. It is set when one opens and cleared 250 ms later, so taps
     * inside that window on either link are ignored.
     */
    private boolean protocolOpening;

    private void openRegisterProtocol() {
        if (!protocolOpening) {
            protocolOpening = true;
            // The web helper is looked up by route and used only if it implements IWebAppHelper.
            // If it does not, nothing opens but the 250 ms guard is still armed.
            Object result = ARouter.getInstance().build("/web/helper").navigation();
            if (result instanceof IWebAppHelper) {
                ((IWebAppHelper) result).startRegisterProtocal(this, null);
            }
            MainThread2.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    protocolOpening = false;
                }
            }, 250);
        }
    }

    private void openPrivacyPolicy() {
        if (!protocolOpening) {
            protocolOpening = true;
            Object result = ARouter.getInstance().build("/web/helper").navigation();
            if (result instanceof IWebAppHelper) {
                ((IWebAppHelper) result).startPrivacyPolicy(this, null);
            }
            MainThread2.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    protocolOpening = false;
                }
            }, 250);
        }
    }

    /**
     * Removes the field listeners attached in dataBind, stops any running code countdown so it no
     * longer updates the button, and drops the EventBus subscription made in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Convenience launcher. The flag becomes loginFlag and decides the post-login path, with 3 and
     * 4 taking the gesture-password route.
     */
    public static void start(Context context, int flag) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * Checks the phone first and then the password, so only the first failure is shown as a
     * tooltip. It returns true only when neither check set an error.
     */
    @Override
    protected boolean inputCheck() {
        String errorTip = null;

        if (!VerifyUtils.isPhoneNumber(etPhone.getText().toString().replace(" ", ""))) {
            errorTip = getString(R.string.account_invalid_phone);
        } else if (!VerifyUtils.isValidPassword(etPassword.getText().toString())) {
            errorTip = "请输入" + getString(R.string.account_invalid_password);
        }

        boolean okay = TextUtils.isEmpty(errorTip);
        if (!okay) {
            TooltipUtils.show(errorTip);
        }
        return okay;
    }

    /**
     * Clears the second field on every switch so a typed code is never carried into password mode
     * or the reverse. The current start, top and bottom drawables are kept and only the end one
     * changes.
     */
    private void switchLoginMode() {
        Drawable[] drawables = etPassword.getCompoundDrawables();
        etPassword.getText().clear();
        if (passwordLoginMode) {
            mTvVerifyCode.setVisibility(View.GONE);
            mTvForgetPwd.setVisibility(View.VISIBLE);

            mTvSwitchLoginType.setText("使用验证码登录");
            etPassword.setHint("请输入登录密码");
            etPassword.setCompoundDrawables(drawables[0], drawables[1], passwordEndDrawable, drawables[3]);
            // The visible-password input type keeps the keyboard free of suggestions, and the
            // transformation method still masks the characters.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            lengthFilters[0] = new InputFilter.LengthFilter(12);
            etPassword.setFilters(lengthFilters);

            // A fresh presenter is created on every switch; the previous one is simply replaced.
            // Only the SMS branch calls start() on its new presenter.
            presenter = new LoginPresenter(ApiProvider.loginSystemApi(), this);
        } else {
            mTvVerifyCode.setVisibility(View.VISIBLE);
            mTvForgetPwd.setVisibility(View.GONE);

            mTvSwitchLoginType.setText("使用密码登录");
            etPassword.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
            // SMS codes are shown in plain text; HideReturnsTransformationMethod only hides line
            // breaks.
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            presenter = new LoginPresenter2(ApiProvider.loginSystemApi(), this);
            presenter.start();
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            etPassword.setHint("请输入短信验证码");
            lengthFilters[0] = new InputFilter.LengthFilter(6);
            etPassword.setFilters(lengthFilters);
        }
    }

    /**
     * Opens SMS verification in "reset" mode for the current phone. A result with request code 14
     * and RESULT_OK is picked up in onActivityResult.
     */
    private void openSmsVerifyForReset() {
        VerifySmsCodeActivity.start(this, null, "身份认证", "reset", getPhoneNumber(), true, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request 14 with RESULT_OK, the returned "smsCode" is passed with the phone and
        // loginFlag to the reset-password screen, and this screen closes.
        if (requestCode == 14 && resultCode == RESULT_OK) {
            String smsCode = data.getStringExtra("smsCode");
            ResetPwdActivity.startForReset(this, smsCode, getPhoneNumber(), loginFlag);
            finish();
        }
    }

    /**
     * True after hideWxLoginPanel has slid the panel away, false after showWxLoginPanel brings it
     * back. The event-1004 path in onMessageEvent hides the panel without touching it.
     */
    private boolean wxLoginPanelShown = false;

    /**
     * The first call slides the panel down by the full screen height while fading it over 300 ms,
     * and sets wxLoginPanelShown. Further calls return at once until showWxLoginPanel brings the
     * panel back.
     */
    public void hideWxLoginPanel() {
        if (wxLoginPanelShown) return;
        wxLoginPanelShown = true;
        int screenHeight = ScreenUtils.getScreenHeight(mContext);
        ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(mLlWxLoginView, "translationY", 0, screenHeight);
        translateAnimation.setDuration(300);

        ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(mLlWxLoginView, "alpha", 1, 0);
        fadeAnimation.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateAnimation).with(fadeAnimation);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
        // The panel stays VISIBLE but is off-screen and fully transparent, and the status bar tint
        // changes to suit the form now showing.
        StatusBarColorTint.fitsTranslucentStatusBar(getActivityContext(), Color.WHITE);
    }

    /**
     * If the flag is false, the panel was never slid away (or was hidden with GONE by event 1004),
     * so it is only made visible. Otherwise it is animated back over 10 ms, which is close to
     * instant.
     */
    public void showWxLoginPanel() {
        if (!wxLoginPanelShown) {
            mLlWxLoginView.setVisibility(View.VISIBLE);
            StatusBarColorTint.fitsTranslucentStatusBar(getActivityContext(), Color.BLACK);
        } else {
            wxLoginPanelShown = false;
            int screenHeight = ScreenUtils.getScreenHeight(mContext);
            ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(mLlWxLoginView, "translationY", screenHeight, 0);
            translateAnimation.setDuration(10);

            ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(mLlWxLoginView, "alpha", 0, 1);
            fadeAnimation.setDuration(10);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translateAnimation).with(fadeAnimation);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.start();
            StatusBarColorTint.fitsTranslucentStatusBar(getActivityContext(), Color.BLACK);
        }
    }

    @OnClick({R2.id.btn_login, R2.id.tv_forget_pwd,
            R2.id.tv_switch_login_type, R2.id.tv_verify_code, R2.id.ll_login_wx,
            R2.id.ll_login_phone, R2.id.ll_codeLogin, R2.id.ll_wxLogin, R2.id.ll_phoneLogin})
    public void onClick(View v) {
        // Each branch maps one tapped view to its action. The fast-click checks give each entry
        // button its own debounce window: 1000, 800 or 500 ms.
        int id = v.getId();
        if (id == R.id.btn_login) {
            // Only password mode runs inputCheck here; in SMS mode the code goes to the presenter
            // without a check in this method. Spaces are stripped from the second field as well as
            // the phone.
            if (passwordLoginMode && !inputCheck()) return;
            presenter.login(getPhoneNumber(),
                    etPassword.getText().toString().replace(" ", ""));
            reportLoginSwitch("验证码登录页", "验证码登录");
        } else if (id == R.id.tv_forget_pwd) {
            // Resetting the password needs a valid phone number, because SMS verification is sent
            // to it.
            if (!VerifyUtils.isPhoneNumber(getPhoneNumber())) {
                TooltipUtils.show("请先输入正确的手机号码");
                return;
            }
            openSmsVerifyForReset();
        } else if (id == R.id.tv_switch_login_type) {
            passwordLoginMode = !passwordLoginMode;
            switchLoginMode();
        } else if (id == R.id.tv_verify_code) {
            // An empty phone and a malformed phone get separate messages. The code is requested
            // only when the current presenter is LoginPresenter2, that is, in SMS mode.
            if (TextUtils.isEmpty(getPhoneNumber())) {
                toast("请输入手机号");
                return;
            }
            if (!VerifyUtils.isPhoneNumber(getPhoneNumber())) {
                toast("请输入正确的手机号码");
                return;
            }
            if (presenter instanceof LoginPresenter2) {
                ((LoginPresenter2) presenter).sendVCode(getPhoneNumber());
            }
        } else if (id == R.id.ll_login_wx || id == R.id.ll_wxLogin) {
            if (CommonUtils.isFastClick(1000)) {
                return;
            }
            // The wx login starts after the 1000 ms guard. The 3000 ms check that follows runs
            // after login has already started, so it can skip only the analytics report.
            startThirdPartLogin();
            if (CommonUtils.isFastClick(3000)) {
                return;
            }
            if (id == R.id.ll_login_wx) {
                reportLoginSwitch("验证码登录页", "微信登录");
            } else {
                reportLoginClick("微信登录");
            }
        } else if (id == R.id.ll_login_phone || id == R.id.ll_phoneLogin) {
            if (CommonUtils.isFastClick(800)) {
                return;
            }
            // A 50 ms delay is used here, unlike the zero delay at screen start.
            scheduleOneKeyLogin(50);
            if (id == R.id.ll_login_phone) {
                reportLoginSwitch("验证码登录页", "本机号码一键登录");
            } else {
                reportLoginClick("本机号码一键登录");
            }
        } else if (id == R.id.ll_codeLogin) {
            if (CommonUtils.isFastClick(500)) {
                return;
            }
            // Sliding the panel away reveals the code-login form underneath.
            hideWxLoginPanel();
            reportLoginClick("验证码登录");
        }
    }


    /**
     * Any exception while building or sending the analytics event is swallowed, so reporting never
     * interrupts click handling.
     */
    public void reportLoginClick(String buttonName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("button_name", buttonName);
            SensorsTracker.track2("LoginClickWC", jsonObject);
        } catch (Exception e) {
        }
    }


    public void reportLoginSwitch(String commoditySource, String buttonName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("commodity_detail_souce", commoditySource);
            jsonObject.put("button_name", buttonName);
            SensorsTracker.track2("LoginToSwitch", jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Asks the third-party login service for login type 1. Success is forwarded to
     * onThirdPartInfoReceived; failure is ignored, so the screen does not change.
     */
    public void startThirdPartLogin() {
        Object result = ARouter.getInstance().build("/thridlogin/manager").navigation();
        if (result != null && result instanceof IThridLoginManager) {
            int TYPE_WX = 1;
            IThridLoginManager thridPartLoginManager = (IThridLoginManager) result;
            thridPartLoginManager.init(mContext);
            thridPartLoginManager.loginWithThirdParty(TYPE_WX, true, new ICommonListener<ThridPartInfoDomain>() {
                @Override
                public void onSuccess(ThridPartInfoDomain result) {
                    onThirdPartInfoReceived(result);
                }

                @Override
                public void onFailure(Exception error) {
                }
            });

        }
    }

    public void onThirdPartInfoReceived(ThridPartInfoDomain info) {
        // Both openId and access token are required; otherwise nothing is stored and no request is
        // sent.
        if (info == null || TextUtils.isEmpty(info.getOpenId()) || TextUtils.isEmpty(info.getAccessToken())) {
            return;
        }
        thirdPartInfo = info;
        // The info is stored in every mode, but the wx login request is sent only when
        // LoginPresenter2 is active.
        if (presenter instanceof LoginPresenter2) {
            ReqWXLogin req = new ReqWXLogin();
            req.setOpenId(info.getOpenId());
            req.setAccessToken(info.getAccessToken());
            presenter.wxLogin(req);
        }
    }

    /**
     * A non-empty image URL is loaded as a circle-cropped picture; an empty or null URL falls back
     * to the bundled top image.
     */
    @Override
    public void showWxCheckError(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(mContext)
                    .applyDefaultRequestOptions(options)
                    .load(imgUrl)
                    .into(mIvPicImg);
        } else {
            mIvPicImg.setImageResource(R.mipmap.img_login_wx_top);
        }
    }

    /**
     * 跳转到微信绑定登录界面
     */
    @Override
    public void onWxNotBound() {
        // Passes the openId, token, nickname and profile path saved by onThirdPartInfoReceived to
        // the binding screen.
        ARouter.getInstance().build("/bindWx/login")
                .withString("openId", thirdPartInfo.getOpenId())
                .withString("accessToken", thirdPartInfo.getAccessToken())
                .withString("nickName", thirdPartInfo.getNickName())
                .withString("avatarUrl", thirdPartInfo.getProfilePath())
                .navigation();
    }

    /**
     * Posts startOneKeyLogin on MainThread2 after the given delay: 0 from initData, 50 from the
     * phone-login click.
     */
    private void scheduleOneKeyLogin(long delayMillis) {
        MainThread2.getInstance().postDelayed(() -> startOneKeyLogin(), delayMillis);
    }

    /**
     * Gets the one-key helper by route and starts its flow with an intercepting callback. When the
     * one-key flow finishes, the wx third-party login starts next.
     */
    private void startOneKeyLogin() {

        Object helper = ARouter.getInstance().build("/main/onekeylogin").navigation();
        if (helper != null && helper instanceof OneKeyLoginHelper) {
            OneKeyLoginHelper oneKeyLoginHelper = (OneKeyLoginHelper) helper;
            oneKeyLoginHelper.startOneKeyLogin(getActivityContext(), null, null, new OneKeyLoginHelper.OneKeyLoginCallback() {
                @Override
                public boolean shouldInterceptLogin() {
                    // This is the login screen already: a failed one-key login stays here.
                    return true;
                }

                @Override
                public boolean onTokenResult(int resultCode, String msg) {
                    // Both token callbacks return false.
                    return false;
                }

                @Override
                public boolean onTokenFailure(int resultCode, String msg) {
                    return false;
                }
            });
            oneKeyLoginHelper.setOneKeyListener(new OneKeyListener() {
                @Override
                public void onOneKeyFinished() {
                    startThirdPartLogin();
                }
            });
        }

        // The fade transition is applied even when no one-key helper was found.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    /**
     * The phone with spaces removed; this is the form every check and request uses.
     */
    public String getPhoneNumber() {
        return etPhone.getText().toString().replace(" ", "");
    }

    /**
     * Instead of a progress indicator, this view callback opens SMS verification in "resetDevice"
     * mode for the current phone, with a route for the screen that follows.
     */
    @Override
    public void showLoading() {
        VerifySmsCodeActivity.start(this, "/account/unBindDeviceProxy", "安全认证", "resetDevice", getPhoneNumber(), true, null);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 1003 closes the screen. Type 1004 hides the wx panel with GONE and switches the
        // status bar to white, leaving wxLoginPanelShown unchanged.
        if (event.getType() == 1003) {
            finish();
        } else if (event.getType() == 1004) {
            mLlWxLoginView.setVisibility(View.GONE);
            StatusBarColorTint.fitsTranslucentStatusBar(getActivityContext(), Color.WHITE);
        }
    }

    /**
     * Preloads the next one-key token, clears both stored photos and hides the keyboard, then
     * picks the next step. Flags 3 and 4 clear the gesture password, and the result arrives at
     * onClearGesturePasswordSuccess.
     */
    @Override
    public void onLoginSuccess() {

        Object helper = ARouter.getInstance().build("/main/onekeylogin").navigation();
        if (helper != null && helper instanceof OneKeyLoginHelper) {
            OneKeyLoginHelper oneKeyLoginHelper = (OneKeyLoginHelper) helper;
            oneKeyLoginHelper.preloadLoginToken();
        }
        UserSession.getInstance().setBackPhoto("");
        UserSession.getInstance().setHeadPhoto("");

        KeyboardUtils.hideKeyboard(getCurrentFocus());
        if (loginFlag == 3 || loginFlag == 4) {
            presenter.clearGesturePassword(getPhoneNumber(), UserSession.getInstance().getToken());
        } else {
            // With a "LinkUrl" extra, the chain is: first login opens the activation-card page,
            // then missing user info opens the gender page, otherwise home opens with the link
            // extras. This screen is not finished on that path.
            EventBus.getDefault().post(new LoginSuccessEvent());
            String linkUrl = getIntent().getStringExtra("LinkUrl");
            String linkTitle = getIntent().getStringExtra("LinkTitle");
            String productId = getIntent().getStringExtra("productId");
            String source = getIntent().getStringExtra("source");
            if (!TextUtils.isEmpty(linkUrl)) {
                if (UserSession.getInstance().isFirstLogin()) {
                    ARouter.getInstance()
                            .build("/weex/common")
                            .withString("jsId", "user")
                            .withString("url", "router_myActivationCard")
                            .navigation(this);
                } else {
                    if (!UserSession.getInstance().isHasCollectUserInfo()) {
                        ARouter.getInstance()
                                .build("/weex/common")
                                .withString("jsId", "home")
                                .withString("url", "router_chooseGender")
                                .navigation(this);
                    } else {
                        ARouter.getInstance().build("/main/home")
                                .withString("LinkUrl", linkUrl)
                                .withString("LinkTitle", linkTitle)
                                .withString("productId", productId)
                                .withString("source", source)
                                .navigation();
                    }
                }
            } else {
                // Without a link, the result is set to OK first. "goback" just closes the screen;
                // otherwise the same first-login and user-info chain runs, ending at home with
                // loginFlag.
                setResult(RESULT_OK);
                boolean goback = getIntent().getBooleanExtra("goback", false);
                if (goback) {
                    finish();
                } else {
                    if (UserSession.getInstance().isFirstLogin()) {
                        ARouter.getInstance()
                                .build("/weex/common")
                                .withString("jsId", "user")
                                .withString("url", "router_myActivationCard")
                                .navigation(this);
                    } else {
                        if (!UserSession.getInstance().isHasCollectUserInfo()) {
                            ARouter.getInstance()
                                    .build("/weex/common")
                                    .withString("jsId", "home")
                                    .withString("url", "router_chooseGender")
                                    .navigation(this);
                        } else {
                            ARouter.getInstance().build("/main/home")
                                    .withInt("flag", loginFlag)
                                    .navigation(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * The screen always closes. Flag 3 simply returns to the previous screen, while any other flag
     * (4 on this path) also opens home with that flag.
     */
    @Override
    public void onClearGesturePasswordSuccess() {
        finish();
        if (loginFlag != 3) {
            ARouter.getInstance().build("/main/home")
                    .withInt("flag", loginFlag)
                    .navigation(this);
        }
    }

    /**
     * Set by showCountdown: false when the presenter passes 1, true for any other value.
     */
    private boolean smsCodeSent;

    @Override
    public void showCountdown(int showCountdownFlag) {
        // The countdown starts whatever the flag value; the flag only feeds isSmsCodeSent.
        smsCodeSent = showCountdownFlag != 1;
        codeTimer.start();
    }

    /**
     * Inner class so it can reach mTvVerifyCode. The button stays disabled from the first tick
     * until onFinish re-enables it.
     */
    private class CodeCountdownTimer extends CountDownTimer {

        CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvVerifyCode.setEnabled(false);
            // Integer division shows whole seconds left, so 42 500 ms remaining displays as 42.
            mTvVerifyCode.setText(String.format("重新发送(%s)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mTvVerifyCode.setEnabled(true);
            mTvVerifyCode.setText("获取短信验证码");
        }
    }

    /**
     * 是否发送短信验证码标志位
     */
    public boolean isSmsCodeSent() {
        return smsCodeSent;
    }

    /**
     * Must contain exactly two 《》 pairs. dataBind finds the first with indexOf and the second with
     * lastIndexOf, so a third pair in the middle would get no span.
     */
    private static final String CONTRACT_TEXT = "新用户初次登录将自动注册，注册成功即视为已阅读并同意\n《用户注册协议》和《用户隐私政策》";
    /**
     * Boolean intent extra read in initData. When it is absent or true, the phone field is
     * prefilled from the session.
     */
    public static final String INPUT_PHONE_EXTRA = "isInputPhone";
}

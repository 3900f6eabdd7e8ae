/*
 * Checks the user's current gesture before either changing it or turning it off; the "isVerify"
 * extra picks which. Each finished drawing goes to GesturePresenter.verifyGesture: a match comes
 * back as navigateToHome and a mismatch as showWrongPattern. showWrongPattern spends a chance and
 * calls dataBind, which shows the retrieval popup once no chances remain. The forgot link and that
 * popup both lead to LoginActivity.
 */
package com.solvano.account.gesturepwd;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.account.R;
import com.solvano.account.R2;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.login.LoginActivity;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.lib.view.ViewExtension;
import com.solvano.lib.view.gestureView.LockPatternUtils;
import com.solvano.lib.view.gestureView.LockPatternView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@Route(path = "/account/verifygesture")
public class GestureVerifyAcitivity extends AbsActivity<GestureContract.Presenter> implements GestureContract.View {
    private TitleBuilder titleBuilder;

    @BindView(R2.id.text_reset)
    TextView textReset;
    @BindView(R2.id.gesture_forget)
    TextView mTvForgetPassword;
    @BindView(R2.id.user_phone)
    TextView userPhone;
    @BindView(R2.id.lpv_lock_pattern)
    LockPatternView mLockPatternView;
    @BindView(R2.id.text_tip)
    TextView textTip;

    /**
     * Nothing in this screen resets it. For example, three wrong drawings take it from 3 to 2 to 1
     * to 0, and the third one opens the retrieval popup.
     */
    private int remainingChances = 3;
    /**
     * True opens GestureSetActivity after a match; false clears the gesture on the server instead.
     */
    private boolean isVerifyMode = true;

    @Override
    protected GestureContract.Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initTitleBar() {
        // Defaults to true when the extra is missing; the title shows the matching modify or close
        // heading.
        isVerifyMode = getIntent().getBooleanExtra("isVerify",true);
        titleBuilder = new TitleBuilder(this, R.id.title_bar)
                .withBackIcon()
                .withHeadMsg()
                .setMiddleTitleText(isVerifyMode?"手势密码修改":"关闭手势密码");
    }

    @Override
    protected void initData() {

        mLockPatternView.setTactileFeedbackEnabled(false);
        mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {

            public void onPatternStart(int pos) {
            }

            public void onPatternCleared() {
            }

            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            // There is no length check here, so every completed drawing is sent to the server for
            // verification.
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                String passWord = LockPatternUtils.patternToPassword(pattern);

                presenter.verifyGesture(passWord,UserSession.getInstance().getPhone(),UserSession.getInstance().getToken());

            }
        });
        userPhone.setText(ConvertUtils.maskMiddleDigits(UserSession.getInstance().getPhone()));
    }

    protected GestureContract.Presenter buildPresenter() {
        return new GesturePresenter(this, ApiProvider.loginSystemApi());
    }

    @Override
    protected void dataBind() {
        // The padding depends on measured widths, so it is set once the first layout has run.
        mTvForgetPassword.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so it runs only once; setPadding can cause another
                // layout pass that would otherwise call it again.
                ViewExtension.removeOnGlobalLayoutListener(mTvForgetPassword, this);
                // line the link up with the right edge of the centered pattern view
                int offsetW = (GestureVerifyAcitivity.this.getWindow().getDecorView().getWidth() - mLockPatternView.getWidth());
                // Worked example: a 1080 px window and an 840 px pattern give offsetW 240, half of
                // which is 120. At 3x density dpToPx(28) is 84, so the right padding is 204 px.
                int offsetPadding = DensityUtils.dpToPx(14 * 2);
                int padding = offsetW / 2 + offsetPadding;
                mTvForgetPassword.setPadding(mTvForgetPassword.getPaddingLeft(), mTvForgetPassword.getPaddingTop(), padding,
                        mTvForgetPassword.getPaddingBottom());
            }
        });

        // Checked here because showWrongPattern calls dataBind after each decrement.
        if(remainingChances <= 0) {
            showRetrieveDialog(mLockPatternView);
        }
    }

    private void showRetrieveDialog(View anchor) {
        // Confirming opens LoginActivity with 3 and closes this screen; declining only closes it.
        PopupDialogUtils.showChoicePopup(this,anchor,
                "你已超过手势密码输入次数是否需要找回密码?",
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        LoginActivity.start(GestureVerifyAcitivity.this,3);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                },
                new View.OnClickListener(){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

    }

    @Override
    protected int layout() {
        return R.layout.account_activity_gesture_update;
    }

    @OnClick(R2.id.gesture_forget)
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Confirming the dialog goes through hideKeyboardAndGoHome to the login screen.
        DialogUtils.showConfirmDialog(GestureVerifyAcitivity.this, "忘记手势密码需要重新登录",
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        hideKeyboardAndGoHome();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void navigateToHome() {
        // Runs after a successful verification, and the drawing is cleared before either branch.
        mLockPatternView.clearPattern();
        if(isVerifyMode) {
            launch(GestureVerifyAcitivity.this, GestureSetActivity.class);
            finish();
        } else {
            // On success the presenter calls resetPattern, which closes the screen with a result.
            presenter.resetGesture(UserSession.getInstance().getPhone(),UserSession.getInstance().getToken());
        }


    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void showWrongPattern() {
        // Example: starting from 3, a wrong drawing leaves 2, and the red hint reports 2 remaining
        // chances.
        remainingChances--;
        textTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误，您还有" + remainingChances + "次机会尝试</font>"));
        // Rebinding lets the zero check show the retrieval popup right after the last chance is
        // used.
        dataBind();
        final Animation object = AnimationUtils.loadAnimation(this, R.anim.shake);
        textTip.startAnimation(object);
        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // The wrong drawing stays visible for 1300 ms before it is cleared.
        MainThread2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLockPatternView.clearPattern();
            }
        },1300);

    }

    @Override
    public void resetPattern() {
        // Sent after the server has cleared the gesture; the result carries no data.
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    public void hideKeyboardAndGoHome() {
        // Passes 4 to LoginActivity in modify mode and 3 in close mode.
        LoginActivity.start(this,isVerifyMode?4:3);
        finish();
    }

    @Override
    public void clearPattern() {
        mLockPatternView.clearPattern();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the title bar's message receiver when the screen is destroyed.
        titleBuilder.unregisterMessageReceiver();
    }
}

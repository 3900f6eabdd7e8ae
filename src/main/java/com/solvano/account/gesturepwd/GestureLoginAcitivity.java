/*
 * Screen that unlocks a saved session with a drawn gesture pattern, offering a password popup and
 * an SMS reset as fallbacks. A finished pattern is turned into a string and sent to the presenter
 * together with the phone and token from UserSession. The presenter answers through
 * showWrongPattern, showError, navigateToHome or hideKeyboardAndGoHome. remainingAttempts is
 * shared by the failure callbacks and dataBind: each failure lowers it, and when it reaches zero
 * dataBind offers a choice between a full re-login and the password popup, then restores the count
 * to three.
 */
package com.solvano.account.gesturepwd;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.account.R2;
import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.req.ReqGetVerifyCode;
import com.solvano.account.login.LoginActivity;
import com.solvano.account.loginpwd.ResetPwdActivity;
import com.solvano.account.smsverify.VerifySmsCodeActivity;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.BaseActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.sdk.onekeylogin.OneKeyLoginHelper;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.KeyboardUtils;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.ContentEditView;
import com.solvano.lib.view.ViewExtension;
import com.solvano.lib.view.gestureView.LockPatternUtils;
import com.solvano.lib.view.gestureView.LockPatternView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/account/gesturelogin")
public class GestureLoginAcitivity extends AbsActivity<GestureContract.Presenter> implements GestureContract.View {

    @BindView(R2.id.user_phone)
    TextView userPhone;
    @BindView(R2.id.gesture_forget)
    TextView gestureForget;

    @BindView(R2.id.text_tip)
    TextView mTextTip;
    @BindView(R2.id.lpv_lock_pattern)
    LockPatternView mLockPatternView;

    /**
     * Counts the failures left before the recovery choice appears. It starts at 3, and because
     * dataBind resets it once it falls to 0, it stays between 1 and 3 after each failure callback.
     */
    private int remainingAttempts = 3;
    private String pattern;

    @Override
    protected GestureContract.Presenter createPresenter() {
        return createGesturePresenter();
    }

    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void initData() {
        mLockPatternView.setTactileFeedbackEnabled(false);
        mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart(int patternSize) {
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // Only a completed pattern reaches the server; start, added-cell and cleared
                // events are ignored. The cell list is flattened to a string before sending, and
                // the session phone and token identify whose gesture is checked.
                String currentPattern = LockPatternUtils.patternToPassword(pattern);
                GestureLoginAcitivity.this.pattern = currentPattern;
                presenter.verifyGesture(currentPattern,
                        UserSession.getInstance().getPhone(), UserSession.getInstance().getToken());
            }
        });
    }

    /**
     * Protected and non-final, so a subclass can supply a different presenter or API while
     * createPresenter stays unchanged.
     */
    protected GestureContract.Presenter createGesturePresenter() {
        return new GesturePresenter(this, ApiProvider.loginSystemApi());
    }

    @Override
    protected void dataBind() {
        // Shows the session phone with its middle digits masked.
        userPhone.setText(ConvertUtils.maskMiddleDigits(UserSession.getInstance().getPhone()));
        // The count reaches 0 on the third failure: starting from 3, failures leave 2, then 1,
        // then 0. At that point the red tip is cleared and a choice popup opens, anchored on the
        // phone label.
        if (remainingAttempts <= 0) {
            mTextTip.setText(null);
            PopupDialogUtils.showChoicePopup(this, userPhone, "您已超过手势密码输入次数是否需要找回密码?",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first choice empties the session token, opens LoginActivity and
                            // closes this screen.
                            UserSession.getInstance().setToken("");
                            BaseActivity.launch(GestureLoginAcitivity.this, LoginActivity.class);
                            GestureLoginAcitivity.this.finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The second choice keeps this screen open and shows the password
                            // popup below the phone label.
                            new PasswordPopup().showAsDropDown(userPhone);
                        }
                    });
            // Reset runs right after the popup is shown, so the next three attempts are counted
            // afresh whichever choice the user makes.
            remainingAttempts = 3;
        }
    }

    @Override
    protected int layout() {
        return R.layout.account_activity_gesture_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 14 with RESULT_OK is handled. The returned smsCode is passed to
        // ResetPwdActivity with the session phone, and this screen closes.
        if (requestCode == 14 && resultCode == RESULT_OK) {
            String smsCode = data.getStringExtra("smsCode");
            ResetPwdActivity.startForReset(this, smsCode, UserSession.getInstance().getPhone(), 0);
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back does not close this screen directly; the stack manager applies its double-back rule
        // to decide whether to exit.
        ActivityStackManager.getInstance().exitOnDoubleBack(this);
    }

    @OnClick({R2.id.user_phone, R2.id.gesture_forget, R2.id.gesture_swithc_account})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_phone) {
            // Tapping the phone label opens the password popup below it.
            new PasswordPopup().showAsDropDown(v);
        } else if (id == R.id.gesture_forget) {
            // Forgetting the gesture requires a new login, which opens only after the user
            // confirms the dialog.
            DialogUtils.showConfirmDialog(this, "忘记手势密码需要重新登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    LoginActivity.start(GestureLoginAcitivity.this, 4);
                }
            });
        } else if (id == R.id.gesture_swithc_account) {
            // The route resolves to an object, and one-key login starts only if that object is a
            // OneKeyLoginHelper, with isInputPhone false and the last two arguments null.
            // Otherwise the tap does nothing.
            Object navigation = ARouter.getInstance().build("/main/onekeylogin").navigation();
            if (null != navigation && (navigation instanceof OneKeyLoginHelper)) {
                Map<String, Object> extra = new HashMap<>();
                extra.put("isInputPhone", false);
                ((OneKeyLoginHelper) navigation).startOneKeyLogin(getActivityContext(), extra,null, null);
            }
        }
    }

    @Override
    public void showError(String errMsg) {
        TooltipUtils.show(errMsg);
        // An error reported by the presenter also costs one attempt, so errors and wrong patterns
        // count against the same limit of three.
        remainingAttempts--;
        dataBind();
    }

    @Override
    public void navigateToHome() {
        mLockPatternView.clearPattern();
        ARouter.getInstance().build("/main/home").navigation(this);
        finish();
    }

    @Override
    public void showWrongPattern() {
        // Pre-decrement: starting from 3, the first wrong pattern leaves 2 and shows a red "2
        // tries left" message. At 0 the message is skipped because dataBind replaces it with the
        // recovery popup.
        if (--remainingAttempts != 0) {
            mTextTip.setText(
                    Html.fromHtml("<font color='#c70c1e'>密码错误，您还有" + remainingAttempts + "次机会尝试</font>"));
        }
        dataBind();
        // Shakes the tip and marks the drawn cells as wrong, then clears them 1300 ms later on the
        // main thread so the user sees the error before drawing again.
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        mTextTip.startAnimation(shakeAnimation);
        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        MainThread2.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                mLockPatternView.clearPattern();
            }
        }, 1300L);
    }

    @Override
    public void resetPattern() {
        mLockPatternView.clearPattern();
    }

    @Override
    public void hideKeyboardAndGoHome() {
        // getCurrentFocus can be null when no view holds focus, so the keyboard is hidden only
        // when a focused view exists.
        if (null != getCurrentFocus()) {
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
        ARouter.getInstance().build("/main/home").navigation(this);
        finish();
    }

    @Override
    public void clearPattern() {
        mLockPatternView.clearPattern();
    }

    /**
     * Replaces only the right-hand drawable (index 2) of the phone label and keeps the left, top
     * and bottom ones, so the arrow flips without losing the other icons.
     */
    private void setSwitchIcon(Drawable icon) {
        Drawable[] drawables = userPhone.getCompoundDrawables();
        userPhone.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], icon, drawables[3]);
    }

    /**
     * Focusable popup, 500 dp wide, for logging in with the account password instead of a gesture.
     * The arrow on the phone label points up while the popup is shown and down once it is
     * dismissed.
     */
    private class PasswordPopup extends PopupWindow implements View.OnClickListener {

        private ContentEditView passwordInput;
        private Button loginButton;
        private TextView forgetPasswordView;

        PasswordPopup() {
            super(LayoutInflater.from(GestureLoginAcitivity.this).inflate(R.layout.account_ppw_use_password_login, null),
                    DensityUtils.dp2px(500),
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    true);
            setBackgroundDrawable(ContextCompat.getDrawable(GestureLoginAcitivity.this, R.mipmap.bg_white_ev));

            View itemView = getContentView();
            passwordInput = (ContentEditView) itemView.findViewById(R.id.et_login_password);
            // Tapping the field's compound drawable empties the typed text.
            ViewExtension.setCompoundDrawablesClick(passwordInput, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    passwordInput.getText().clear();
                }
            });
            loginButton = (Button) itemView.findViewById(R.id.btn_login);
            forgetPasswordView = (TextView) itemView.findViewById(R.id.tv_forget_password);
            loginButton.setOnClickListener(this);
            forgetPasswordView.setOnClickListener(this);
        }

        @Override
        public void showAsDropDown(View anchor) {
            setSwitchIcon(ContextCompat.getDrawable(GestureLoginAcitivity.this, R.mipmap.account_iic_arrow_up));
            View parent = GestureLoginAcitivity.this.getWindow().getDecorView();
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Centers the popup horizontally on the decor view and places its top at the anchor's
            // bottom edge in window coordinates, instead of using drop-down offsets. For example,
            // a 1080 px window, a 1000 px popup and an anchor at y 300 with height 120 give x 40
            // and y 420.
            super.showAtLocation(parent, Gravity.NO_GRAVITY, (parent.getWidth() - getWidth()) / 2, location[1] + anchor.getHeight());
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_login) {
                submitPassword();
            } else if (id == R.id.tv_forget_password) {
                openForgetPassword();
            }
        }

        @Override
        public void dismiss() {
            // Restores the down arrow on every dismissal before closing the window.
            setSwitchIcon(ContextCompat.getDrawable(GestureLoginAcitivity.this, R.mipmap.account_ic_arrow_down));
            super.dismiss();
        }

        private void submitPassword() {
            // An empty field is rejected locally with a tooltip, and no request is made.
            if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                TooltipUtils.show("密码不能为空");
                return;
            }
            presenter.loginWithPassword(UserSession.getInstance().getPhone(),
                    passwordInput.getText().toString());
        }

        private void openForgetPassword() {
            // Starts SMS verification for the session phone with the reset SMS type.
            VerifySmsCodeActivity.start(GestureLoginAcitivity.this, null, "身份认证",
                    ReqGetVerifyCode.SMS_TYPE_RESET, UserSession.getInstance().getPhone(), true, null);
        }
    }
}

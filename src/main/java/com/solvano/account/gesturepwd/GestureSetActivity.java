/*
 * Runs a two-step gesture setup: the user draws a pattern, the app keeps it and shows it on the
 * indicator, and the user must draw the same pattern again. The isFirstDraw flag holds the current
 * step, and the pattern listener changes it and then calls dataBind to refresh the title action
 * and prompt. A matching second drawing is sent through GesturePresenter.resetGestureWithToken.
 * The presenter then calls navigateToHome on success or clearPattern on a network failure.
 */
package com.solvano.account.gesturepwd;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.account.R;
import com.solvano.account.R2;
import com.solvano.account.data.ApiProvider;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.TitleBuilder;
import com.solvano.lib.view.gestureView.LockIndicator;
import com.solvano.lib.view.gestureView.LockPatternUtils;
import com.solvano.lib.view.gestureView.LockPatternView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@Route(path = "/account/gestureset")
public class GestureSetActivity extends AbsActivity<GestureContract.Presenter> implements Animation.AnimationListener, GestureContract.View {
    private TitleBuilder titleBuilder;

    @BindView(R2.id.phone)
    TextView phone;

    @BindView(R2.id.lpv_lock_pattern)
    LockPatternView mLockPatternView;
    /**
     * True while the screen waits for the first drawing, false while it waits for the confirming
     * one.
     */
    private boolean isFirstDraw = true;
    /**
     * Password string of the last accepted first drawing; it is null until one is drawn and is
     * overwritten at each new first step.
     */
    private String firstPattern = null;
    private TextView resetText;
    private LockIndicator lockIndicator;
    private TextView tipText;
    /**
     * Read from the "flag" extra, 0 if absent, and handed back unchanged in the result intent
     * built by navigateToHome.
     */
    private int launchFlag = 0;

    @Override
    protected GestureContract.Presenter createPresenter() {
        return buildPresenter();
    }


    @Override
    protected void initData() {
        launchFlag = getIntent().getIntExtra("flag",0);
        initViews();
    }

    /**
     * Uses resetText, titleBuilder and lockIndicator, so the views from initViews and the title
     * bar must exist before this runs.
     */
    @Override
    protected void dataBind() {
        mLockPatternView.setTactileFeedbackEnabled(false);
        phone.setText(ConvertUtils.maskMiddleDigits(UserSession.getInstance().getPhone()));
        if (isFirstDraw) {
            titleBuilder.setRightText("跳过>");
            // When the screen returns to the first step, the indicator is blanked so no earlier
            // pattern stays visible.
            setIndicatorPath("");
            resetText.setText("请绘制手势密码图案");
        } else {
            titleBuilder.setRightText("退出");
            resetText.setText("请再次绘制手势密码图案");
        }
    }

    @Override
    protected int layout() {
        return R.layout.account_activity_handel_pwd;
    }

    @Override
    protected void initTitleBar() {
        // The right action always finishes the screen, whether its text reads skip or exit.
        titleBuilder = new TitleBuilder(this)
                .setMiddleTitleText(getString(R.string.account_setup_gesture_code))
                .setRightText("退出")
                .setRightIconListener(new View.OnClickListener(){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

    }

    protected GestureContract.Presenter buildPresenter() {
        return new GesturePresenter(this, ApiProvider.loginSystemApi());
    }

    private void initViews() {

        resetText = (TextView) findViewById(R.id.text_reset);
        // Used only as a prompt label; dataBind swaps its text between the two steps.
        resetText.setClickable(false);

        lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
        tipText = (TextView) findViewById(R.id.text_tip);
        mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {

            public void onPatternStart(int pos) {
            }

            public void onPatternCleared() {
            }

            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

            }

            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                String passWord = LockPatternUtils.patternToPassword(pattern);
                // Drawings of fewer than four cells are rejected before any state changes. For
                // example, a three-cell pattern shows the red hint and clears, and the step stays
                // as it was.
                if (pattern.size() < 4) {
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
                    mLockPatternView.clearPattern();
                    return;
                }
                if(isFirstDraw) {
                    // First step: remember the drawing and show it on the indicator, then fall
                    // through so the code below switches to the confirm step.
                    firstPattern = passWord;
                    setIndicatorPath(firstPattern);
                    mLockPatternView.clearPattern();
                } else {
                    if(passWord.equals(firstPattern)){
                        mLockPatternView.clearPattern();
                        // On a match the request is sent. The fall-through below still sets the
                        // confirm step while the request is pending.
                        updatePattern();
                    }
                    else{
                        tipText.setVisibility(View.VISIBLE);
                        tipText.setText(Html.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
                        // Mismatch: the hint shakes, the pattern is marked wrong and it is cleared
                        // 500 ms later, so the user can see which drawing failed.
                        final Animation object = AnimationUtils.loadAnimation(GestureSetActivity.this, R.anim.shake);
                        tipText.startAnimation(object);
                        object.setAnimationListener(GestureSetActivity.this);
                        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                        MainThread2.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLockPatternView.clearPattern();
                            }
                        },500);
                        // Goes back to the first step and returns early, so the code below does
                        // not flip the step back to confirm.
                        isFirstDraw = true;
                        dataBind();
                        return;
                    }
                }
                isFirstDraw = false;
                dataBind();

            }
        });

        setIndicatorPath("");
    }

    public void updatePattern() {
        // At this point firstPattern equals the confirmed drawing, so it is the value sent with
        // the session phone and token.
        presenter.resetGestureWithToken(firstPattern,UserSession.getInstance().getPhone(),UserSession.getInstance().getToken());
    }

    private void setIndicatorPath(String passWord) {
        lockIndicator.setPath(passWord);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After the shake ends, the mismatch text is replaced by a plain redraw prompt.
        tipText.setVisibility(View.VISIBLE);
        tipText.setText("重新绘制解锁图案");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void navigateToHome() {
        // There are three exits. When opened from PwdManagerActivity, the screen just closes. With
        // the resetGesture extra, it opens the home route first. Otherwise it returns
        // RESULT_FIRST_USER with launchFlag to the caller.
        if(TextUtils.equals(getIntent().getStringExtra("from"),"PwdManagerActivity")){
            finish();
        } else {
            if(getIntent().getBooleanExtra("resetGesture",false)) {
                ARouter.getInstance().build("/main/home").navigation(this);
                finish();
            } else {
                Intent data = new Intent();
                data.putExtra("flag",launchFlag);
                setResult(RESULT_FIRST_USER,data);
                finish();
            }

        }
    }

    @Override
    public void showError(String errorMessage) {

    }

    @Override
    public void showWrongPattern() {

    }

    @Override
    public void clearPattern() {
        // The presenter calls this after a network failure so the user can retry the drawing.
        mLockPatternView.clearPattern();
    }

    @Override
    public void resetPattern() {

    }

    @Override
    public void hideKeyboardAndGoHome() {

    }
}

/*
 * Collects a six-digit trade password twice and compares the two entries. When they match, it asks
 * the presenter to set a new password, or to change the password when an existing one arrived in
 * the intent. In normal mode the first entry is confirmed with the button and the second entry
 * completes through the field's input listener; in fullscreen mode the bound layout is hidden and
 * a popup field takes both entries. hasFirstInput and firstPwd carry the state between the two
 * entries, and dataBind redraws the screen from them. On success the result is set to OK, an event
 * is posted and the screen closes.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.keyboard.KeyboardHelper;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.PwdEditText;
import com.solvano.lib.view.TitleBuilder;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/setTradePwd")
public class TradePwdSetAct extends AbsActivity<TradePasswordContract.Presenter> implements TradePasswordContract.View{
    /**
     * Intent key for the already verified password. When it is present and non-empty, the screen
     * changes the password instead of setting a new one.
     */
    public static String EXTRA_PWD = "pwd";
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.trade_edit)
    PwdEditText tradeEdit;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.rl_content_view)
    RelativeLayout mRlContentView;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_FULLSCREEN = 1;
    
    /**
     * Source-retention annotation that lets lint check that only MODE_NORMAL or MODE_FULLSCREEN is
     * used where a UI mode int is expected; it has no effect at run time.
     */
    @IntDef({MODE_NORMAL, MODE_FULLSCREEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UiMode {
    }

    private InputNotNullWatcher inputWatcher;

    private TitleBuilder titleBuilder;

    /**
     * 第一次输入结束
     */
    private boolean hasFirstInput;
    /**
     * 第一次的输入的密码
     */
    private String firstPwd;
    /**
     * True when the intent carried a non-empty EXTRA_PWD; it picks changePwd over setPwd and also
     * chooses the popup title.
     */
    private boolean hasExistingPwd;
    private String existingPwd;

    @Override
    protected TradePasswordContract.Presenter createPresenter() {
        return newPresenter();
    }

    /**
     * Builds the launch intent. uiMode picks the layout and theme, and pwd becomes EXTRA_PWD.
     * money is read only in fullscreen mode, where it is passed to the popup.
     */
    public static Intent createIntent(Context context,String pwd,int uiMode,double money){
        Intent intent = new Intent(context,TradePwdSetAct.class);
        intent.putExtra("uiMode", uiMode);
        intent.putExtra(EXTRA_PWD, pwd);
        intent.putExtra("money", money);
        return intent;
    }
    
    /**
     * Tips text of the fullscreen popup; it stays null in normal mode, which is why the mismatch
     * path checks it before use.
     */
    private TextView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        super.onCreate(savedInstanceState);

        // In fullscreen mode the bound layout is hidden and all input goes through a popup that is
        // posted to the content view, so it is shown only after onCreate returns.
        if (intent.getIntExtra("uiMode", MODE_NORMAL) == MODE_FULLSCREEN) {
            mRlContentView.setVisibility(View.GONE);
            mRlContentView.post(new Runnable() {
                @Override
                public void run() {
                    // hasExistingPwd is read when the runnable runs, not when it is posted.
                    String title =  hasExistingPwd? "请输入交易密码" : "请设置交易密码";
                    PopupDialogUtils.showTradePwdPopup(TradePwdSetAct.this, title, "为了您的账户安全，请设置交易密码", intent.getDoubleExtra("money", 0), new PwdInputListener(){
                        @Override
                        public void onInputFinish(String password) {
                            // The first completed entry is only stored here. The popup's field and
                            // tips view are looked up and kept, so later steps, including dataBind
                            // and the mismatch path, act on the popup rather than on the hidden
                            // layout.
                            if(!hasFirstInput){
                                firstPwd = password;
                                hasFirstInput = true;
                                tradeEdit = PopupDialogUtils.getPopupWindow().getContentView().findViewById(R.id.trade_edit);
                                tipsView = PopupDialogUtils.getPopupWindow().getContentView().findViewById(R.id.tv_tips);
                                tipsView.setText("请再次确认交易密码。");
                                // The popup field is emptied 300 ms later on the main thread, so
                                // the confirming entry starts from a blank field.
                                MainThread2.getInstance().postDelayed(
                                        () -> clearInput(), 300L);
                            }
                            else{
                                // The second entry runs the shared comparison in PwdInputListener.
                                super.onInputFinish(password);
                            }
                        }
                        
                        private void clearInput() {
                            tradeEdit.setText(null);
                        }
                    });
                    // Whenever the popup is dismissed, the activity finishes too, since its own
                    // layout is hidden in this mode.
                    PopupDialogUtils.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            TradePwdSetAct.this.finish();
                        }
                    });
                }
            });
        }
    }

    private @UiMode
    int getUiMode(){
        return getIntent().getIntExtra("uiMode", MODE_NORMAL);
    }

    @Override
    public void setTheme(int resid) {
        // The theme follows the intent's uiMode and ignores resid: a fullscreen theme without a
        // title bar for the popup mode, and the app theme otherwise.
        if (getIntent().getIntExtra("uiMode", MODE_NORMAL) == MODE_FULLSCREEN) {
            super.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        }
        else{
            super.setTheme(R.style.AppTheme);
        }
    }

    @Override
    protected void initTitleBar() {
        titleBuilder = new TitleBuilder(this, R.id.iconfont_titlebar).withBackIcon()
                .withHeadMsg().setMiddleTitleText("设置交易密码");
    }

    protected TradePasswordContract.Presenter newPresenter(){
        return new TradePasswordPresenter(this, ApiFactory.getLoginSystemApi());
    }

    @Override
    protected int layout() {
        return R.layout.activity_trade_pwd_set;
    }

    @Override
    protected void initData() {
        // The watcher drives btnSure from tradeEdit's text, with 6 as the password length.
        inputWatcher = new InputNotNullWatcher(btnSure);
        inputWatcher.watchEdit(tradeEdit,6);
        
        // The comparison listener and the popup title both depend on this value.
        existingPwd = getIntent().getStringExtra(EXTRA_PWD);
        hasExistingPwd = !TextUtils.isEmpty(existingPwd);
        
        // Only normal mode attaches the listener to the layout field; fullscreen mode handles
        // completion through the popup's own listener.
        if (getIntent().getIntExtra("uiMode", MODE_NORMAL) == MODE_NORMAL){
            tradeEdit.setOnInputFinishListener(new PwdInputListener());
        }
        tradeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Returning false leaves every touch to the field's normal handling.
        tradeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
        titleBuilder.unregisterMessageReceiver();
    }

    @Override
    protected void dataBind() {
        // Redraws the screen from hasFirstInput: the prompt switches to the confirm text, the
        // button is hidden for the second entry, and the field is emptied. It runs again after
        // each step change.
        tvTag.setText(hasFirstInput?
                getString(R.string.trade_pwd_twice) : getString(R.string.trade_first_set));

        btnSure.setVisibility(hasFirstInput ? View.GONE : View.VISIBLE);

        tradeEdit.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        new KeyboardHelper(this, tradeEdit).showKeyboardFor(tradeEdit);
    }

    /**
     * Shared handler for the second entry. When hasFirstInput is false it does nothing, so in
     * normal mode the first entry must be confirmed with the button. A match calls
     * changePwd(existingPwd, firstPwd) or setPwd(firstPwd). A mismatch, for example 123456 then
     * 123465, shows a tip, clears hasFirstInput and empties the field for a fresh first entry.
     */
    private class PwdInputListener implements PwdEditText.OnInputFinishListener{
        @Override
        public void onInputFinish(String password) {
            if (hasFirstInput) {
                if (password.equals(firstPwd)) {
                    // 交易密码一致，开始设置交易密码
                    if (hasExistingPwd){
                        presenter.changePwd(existingPwd, firstPwd);
                    }
                    else{
                        presenter.setPwd(firstPwd);
                    }
                } else {
                    TooltipUtils.showTip("两次密码输入不一致 请重新设置!");
                    hasFirstInput = false;
                    dataBind();
                    if (tipsView != null) {
                        tipsView.setText("为了您的账户安全，请设置交易密码");
                    }
                }
            }
        }
    }
    
    @OnClick(R.id.btn_sure)
    public void onClick() {
        // Clicks are ignored once a first entry is stored; otherwise the typed text becomes
        // firstPwd and the screen switches to the confirm step.
        if(!hasFirstInput){
            firstPwd = tradeEdit.getText().toString();
            hasFirstInput = true;
            dataBind();
        }
    }

    @Override
    public void lockInput() {
        // Disables both controls and empties the field; this screen keeps no attempt count of its
        // own.
        btnSure.setEnabled(false);
        tradeEdit.setEnabled(false);
        tradeEdit.setText(null);
    }

    @Override
    public void showTooManyAttempts() {
        //不需要处理
    }

    @Override
    public void onPwdSuccess(String pwd) {
        // The OK result and the MessageEvent2 post let the caller and EventBus subscribers learn
        // of the success.
        this.setResult(Activity.RESULT_OK);
        ToastUtils.showToast("交易密码设置成功",Toast.LENGTH_SHORT);
        EventBus.getDefault().post(new MessageEvent2("设置成功"));
        PopupDialogUtils.dismissAll();
        finish();
        
        // After finish, fullscreen mode plays the keyboard_hide exit animation with no enter
        // animation.
        if (getUiMode() == MODE_FULLSCREEN){
            overridePendingTransition(0, R.anim.keyboard_hide);
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // Back navigation in fullscreen mode uses the same exit animation as success.
        if (getUiMode() == MODE_FULLSCREEN){
            overridePendingTransition(0, R.anim.keyboard_hide);
        }
    }

    /**
     * Event posted on the default EventBus after a successful set or change; message holds a fixed
     * success text.
     */
    public static class MessageEvent2 {
        public String message;
        public MessageEvent2(String message) {
            this.message = message;
        }
    }
}

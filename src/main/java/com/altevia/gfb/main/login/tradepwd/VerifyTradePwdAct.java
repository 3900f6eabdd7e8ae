/*
 * Checks the user's current trade password before a change. The sure button sends the entry to the
 * presenter and disables both controls. The presenter answers through lockInput after a wrong
 * entry, showTooManyAttempts after too many, or onPwdSuccess, which opens TradePwdSetAct in normal
 * mode with the verified password so that screen changes the password rather than setting one. The
 * forgot link and the too-many-attempts popup both lead to VrifyIdentityAct with the intent's info
 * extra passed on.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.text.InputType;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.BaseActivity;
import com.solvano.lib.base.IPresenter;
import com.solvano.lib.keyboard.KeyboardHelper;
import com.solvano.lib.utils.PopupDialogUtils;
import com.solvano.lib.view.InputNotNullWatcher;
import com.solvano.lib.view.PwdEditText;
import com.solvano.lib.view.TitleBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;

public class VerifyTradePwdAct extends AbsActivity<TradePasswordContract.Presenter>  implements TradePasswordContract.View{

    @BindView(R.id.trade_edit)
    PwdEditText tradeEdit;
    @BindView(R.id.btn_sure)
    Button btnSure;


    private InputNotNullWatcher inputWatcher;
    /**
     * Set when the server reports too many wrong passwords; until then the field takes another try.
     */
    private boolean tooManyAttempts;

    private TitleBuilder titleBuilder;


    @Override
    protected TradePasswordContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initTitleBar() {
        titleBuilder= new TitleBuilder(this, R.id.iconfont_titlebar).withBackIcon().withHeadMsg()
                .setMiddleTitleText("修改交易密码");
    }

    protected TradePasswordContract.Presenter newPresenter(){
        return new TradePasswordPresenter(this, ApiFactory
                .getLoginSystemApi());
    }

    @Override
    protected int layout() {
        return R.layout.activity_verify_trade_pwd;
    }

    @Override
    protected void initData() {
        // The keyboard is requested on every focus change, whether the field gains or loses focus.
        tradeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                new KeyboardHelper(VerifyTradePwdAct.this, tradeEdit).showKeyboardFor(tradeEdit);
            }
        });
        tradeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        
        // The watcher drives btnSure from tradeEdit's text, with 6 as the expected length.
        inputWatcher = new InputNotNullWatcher(btnSure);
        inputWatcher.watchEdit(tradeEdit,6);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
        titleBuilder.unregisterMessageReceiver();
    }

    @Override
    protected void dataBind() {
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        new KeyboardHelper(this, tradeEdit).showKeyboardFor(tradeEdit);
    }

    @OnClick({R.id.tv_forget_pwd, R.id.btn_sure})
    @SensorsDataInstrumented
    public void onClick(View v){
        // Each branch falls through to the analytics call below, which records the click after the
        // action.
        switch (v.getId()){
            case R.id.btn_sure:
           
                presenter.verifyPwd(tradeEdit.getText().toString());
                // Both controls stay disabled while the check runs. After a wrong password,
                // lockInput clears the field and enables it again unless there were too many tries.
                btnSure.setEnabled(false);
                tradeEdit.setEnabled(false);
                break;
            case R.id.tv_forget_pwd:
                // The info extra is forwarded unchanged, and this screen closes so it is not left
                // behind the identity check.
                BaseActivity.launch(this, "info",getIntent().getSerializableExtra("info"), VrifyIdentityAct.class);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void lockInput() {
        btnSure.setEnabled(false);
        // Once tooManyAttempts is set, the field stays disabled here, so only the identity route
        // remains.
        tradeEdit.setEnabled(!tooManyAttempts);
        tradeEdit.setText(null);
    }

    @Override
    public void onPwdSuccess(String pwd) {
        // The verified pwd becomes EXTRA_PWD, which makes the set screen call changePwd; money is
        // not read in normal mode.
        startActivity(TradePwdSetAct.createIntent(this, pwd,TradePwdSetAct.MODE_NORMAL,0));
        finish();
    }

    @Override
    public void showTooManyAttempts() {
        // The flag is set before the popup shows, so either choice, and any later lockInput, keeps
        // the field disabled.
        tooManyAttempts = true;
        PopupDialogUtils.showChoicePopup(this, btnSure,"交易密码输入错误次数过多，请重置交易密码",
                new View.OnClickListener(){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Unlike the forgot link, this path does not finish the current screen.
                        BaseActivity.launch(VerifyTradePwdAct.this, "info", getIntent().getSerializableExtra("info"), VrifyIdentityAct.class);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, new View.OnClickListener(){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Declining relocks the screen with the field disabled, because
                        // tooManyAttempts is already true.
                        lockInput();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }
}

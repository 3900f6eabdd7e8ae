/*
 * A bottom-anchored dialog that collects a numeric trading password through a PwdEditText and
 * hands the completed value to a listener. In mode 1 it runs a set-and-confirm flow: the first
 * entry is stored, and the listener fires only after a second, matching entry. Any other mode
 * reports the first entry straight away and shows a forgot-password link. updateMode may be called
 * before or after the dialog is shown. Views refresh only once onCreate has inflated them, and
 * onCreate reapplies the stored mode and amount.
 */
package com.solvano.weex.commons;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvano.lib.keyboard.KeyboardHelper;
import com.solvano.lib.utils.KeyboardUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.view.PwdEditText;
import com.solvano.weex.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PasswordDialog extends AppCompatDialog {

    private Context context;
    /**
     * 1 selects set-and-confirm; any other value is plain single entry. Defaults to 1 until
     * updateMode changes it.
     */
    private int mode = 1;
    private String moneyText;
    private ImageView closeButton;
    private TextView titleView;
    private TextView moneyView;
    private PwdEditText passwordInput;
    private TextView tipView;
    private TextView forgetPasswordView;
    /**
     * First entry in mode 1. Null or empty means the dialog is waiting for a first entry; a
     * mismatch resets it to "".
     */
    private String firstPassword;
    private onPasswordFinishListener finishListener;
    private onForgerPasswordListener forgetListener;

    public PasswordDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
    }

    public PasswordDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    protected PasswordDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_password);
        // The window's attribute object is edited in place to dim the background by 0.48, anchor
        // the dialog at the bottom and make it full width.
        WindowManager.LayoutParams dialogWindowParams = getWindow().getAttributes();
        dialogWindowParams.dimAmount = 0.48F;
        dialogWindowParams.gravity = Gravity.BOTTOM;
        dialogWindowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        closeButton = (ImageView) findViewById(R.id.iv_close);
        titleView = (TextView) findViewById(R.id.tv_title);
        moneyView = (TextView) findViewById(R.id.tv_money);
        passwordInput = (PwdEditText) findViewById(R.id.pet_password);
        // Input is restricted by KeyboardUtils.PasswordFilter. The KeyboardHelper is built over
        // the input and the root container, and no reference to it is kept.
        passwordInput.setFilters(new InputFilter[]{new KeyboardUtils.PasswordFilter()});
        new KeyboardHelper(
                context,
                passwordInput,
                (ViewGroup) findViewById(R.id.ll_root_password)
        );
        tipView = (TextView) findViewById(R.id.tv_tip);
        forgetPasswordView = (TextView) findViewById(R.id.tv_forget_password);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordInput.setOnInputFinishListener(new PwdEditText.OnInputFinishListener () {
            @Override
            public void onInputFinish(String value) {
                if (mode == 1) {
                    if (TextUtils.isEmpty(firstPassword)) {
                        firstPassword = value;
                        tipView.setText("*为了您的资金安全，请再次确认交易密码");
                        passwordInput.setText("");
                    } else if (!TextUtils.equals(firstPassword,value)) {
                        TooltipUtils.showMessage("两次密码输入不一致, 请重新设置");
                        tipView.setText("*为了您的资金安全，请设置交易密码");
                        firstPassword = "";
                        passwordInput.setText("");
                    } else {
                        if (finishListener != null) {
                            finishListener.onPasswordFinish(value);
                        }
                    }
                } else {
                    if (finishListener != null) {
                        finishListener.onPasswordFinish(value);
                    }
                }
            }
        });
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (forgetListener != null) {
                    forgetListener.onForgetPassword();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Applies any mode and amount given through updateMode before the views existed.
        updateMode(mode,moneyText);
    }

    /**
     * Always stores the values. It refreshes the views only when titleView is non-null, that is,
     * after onCreate has run.
     */
    public void updateMode(int mode,String money) {
        this.mode = mode;
        this.moneyText = money;
        if (titleView != null) {
            refreshViews();
        }
    }

    public void setOnPasswordFinishListener(onPasswordFinishListener listener) {
        this.finishListener = listener;
    }

    public void setOnForgetPasswordListener(onForgerPasswordListener listener) {
        this.forgetListener = listener;
    }

    /**
     * Does nothing before onCreate, because passwordInput is still null.
     */
    public void clearInput() {
        if (passwordInput != null) {
            passwordInput.setText("");
        }
    }

    /**
     * An empty amount leaves whatever moneyView already shows. Mode 1 shows the setup tip and
     * hides the forgot link; other modes hide the tip and show the link. firstPassword is not
     * reset here.
     */
    private void refreshViews() {
        if (!TextUtils.isEmpty(moneyText)) {
            moneyView.setText(moneyText);
        }
        if (mode == 1) {
            titleView.setText("设置交易密码");
            tipView.setVisibility(View.VISIBLE);
            tipView.setText("*为了您的资金安全，请设置交易密码");
            forgetPasswordView.setVisibility(View.GONE);
        } else {
            titleView.setText("请输入交易密码");
            tipView.setVisibility(View.GONE);
            forgetPasswordView.setVisibility(View.VISIBLE);
        }
    }

    public interface onPasswordFinishListener {

        void onPasswordFinish(String password);
    }

    public interface onForgerPasswordListener {

        void onForgetPassword();
    }
}

/*
 * Shows a modal quantity editor for a cart item. The plus and minus buttons and a text field
 * change the number, and a text watcher keeps typed values between 1 and maxCount, showing a
 * tooltip when it corrects them. The confirm button passes the final number to a
 * ConfirmCountListner and closes the dialog. Callers set maxCount, count and the listener; a count
 * set before the views exist is stored and applied at the end of onCreate.
 */
package com.solvano.shopping.shopcart;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditDialog extends AppCompatDialog {
    @BindView(R2.id.tv_edittext) EditText mEdittext;
    @BindView(R2.id.tv_add) View mAdd;
    @BindView(R2.id.tv_subtract) View mSubtract;
    @BindView(R2.id.tv_negation) View mNegation;
    @BindView(R2.id.tv_positive) View mPositive;
    /**
     * count holds the value shown when the dialog is created. maxCount is the stock ceiling the
     * watcher enforces, and it stays 0 until setMaxCount runs.
     */
    private int count, maxCount;
    private ConfirmCountListner confirmListener;

    public EditDialog(Context context) {
        super(context);
    }

    public EditDialog(Context context, int theme) {
        super(context, theme);
    }

    protected EditDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shopping_dialog_shopcart_edit);
        // Binding must come after setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.48f;
        // With this off, the back key and outside touches do not close the dialog; only the cancel
        // and confirm buttons dismiss it.
        setCancelable(false);

        // 减号 数量减少
        mSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String numStr = mEdittext.getText().toString();
                // Empty text is left as it is. A result of 0 is pushed back to 1, so 3 becomes 2
                // but 1 stays 1. The cursor then moves to the end of the digits.
                if (!TextUtils.isEmpty(numStr)) {
                    Integer num = Integer.valueOf(numStr) - 1;
                    if (num == 0) {
                        num = 1;
                    }
                    mEdittext.setText(String.valueOf(num));
                    mEdittext.setSelection(String.valueOf(num).length());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 加号 数量增加
        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String numStr = mEdittext.getText().toString();
                // Plus on an empty field starts at 1. Otherwise it adds 1, and the watcher below
                // pulls values above maxCount back down.
                if (!TextUtils.isEmpty(numStr)) {
                    Integer num = Integer.valueOf(numStr) + 1;
                    mEdittext.setText(String.valueOf(num));
                    mEdittext.setSelection(String.valueOf(num).length());
                } else {
                    mEdittext.setText("1");
                    mEdittext.setSelection(mEdittext.getText().length());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //  校验库存
                if (!TextUtils.isEmpty(s.toString())) {
                    int currentCount = ConvertUtils.parseIntOrZero(s.toString());
                    if (currentCount > maxCount) {
                        TooltipUtils.show("哎呀,库存不够了");
                        mEdittext.setText(String.valueOf(maxCount));
                    } else if (currentCount <= 0) {
                        mEdittext.setText("1");
                        TooltipUtils.show("商品购买数量不能为0哦");
                    }
                    mEdittext.setSelection(mEdittext.getText().length());
                }
            }
        });

        // 确定按钮
        mPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String numStr = mEdittext.getText().toString();
                // Empty text or a missing listener leaves the dialog open. Otherwise the listener
                // gets the parsed number before the dialog is dismissed.
                if (!TextUtils.isEmpty(numStr) && confirmListener != null) {
                    confirmListener.onConfirm(Integer.valueOf(numStr));
                    EditDialog.this.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 取消按钮
        mNegation.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EditDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Applies a count set before onCreate, when mEdittext was still null and setCount could
        // only store it.
        setCount(count);
    }

    @Override
    public void show() {
        super.show();
        // The field is bound in onCreate, which super.show runs on first display. Focusability is
        // set afterwards so the field can take keyboard input.
        if (mEdittext != null) {
            mEdittext.setFocusable(true);
            mEdittext.setFocusableInTouchMode(true);
        }
    }

    public void setMaxCount(int maxCount) {
        // Zero or negative values fall back to a ceiling of 200, so setMaxCount(0) gives 200 and
        // setMaxCount(15) gives 15.
        this.maxCount = maxCount > 0 ? maxCount : 200;
    }

    public void setCount(int count) {
        // The value is always stored, but the field changes only after onCreate has bound it; that
        // setText also runs the stock watcher.
        this.count = count;
        if (mEdittext != null) {
            mEdittext.setText(String.valueOf(count));
            mEdittext.setSelection(String.valueOf(count).length());
        }
    }

    public void setConfirmListener(ConfirmCountListner confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Receives the number parsed from the field when confirm is pressed.
     */
    public interface ConfirmCountListner {
        void onConfirm(int count);
    }
}

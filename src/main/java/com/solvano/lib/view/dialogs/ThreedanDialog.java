/*
 * Shows an amount followed by 元 in a full-screen dialog that neither the back key nor an outside
 * touch can close, so only its two buttons close it. The close button reports onDismiss and then
 * dismisses; the go button dismisses and calls onClick, but only when a listener is set. The click
 * handlers read listener at tap time, so setOnClickListener can be called after construction.
 */
package com.solvano.lib.view.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.base.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description 三单返回弹框
 */
public class ThreedanDialog extends BaseDialog {
    private OnClickListener listener;
    /**
     * Shown as money followed by 元; a null money shows as "null元".
     */
    String money = "";

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public ThreedanDialog(Context context, String money) {
        super(context, R.style.dialog_tran_50);
        this.money = money;
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_threedan);
        // 设置窗口弹出动画
        getWindow().setWindowAnimations(R.style.AnimCenter); //设置窗口弹出动画
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // setCancelable(false) blocks the back key as well, so the two buttons in initView are the
        // only way to close the dialog.
        setCancelable(false);
        // 设置对话框的长和宽
        setWidthDialogdp(-1.0F);
        setHeightDialogdp(-1.0F);

        initOnCreate();
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_money)).setText(money + "元");
        findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Here onDismiss comes before dismiss, and dismiss runs even when no listener is
                // set.
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener the go button records the click but leaves the dialog open.
                if (listener != null) {
                    dismiss();
                    listener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnClickListener {
        void onClick(View v);

        void onDismiss();
    }
}

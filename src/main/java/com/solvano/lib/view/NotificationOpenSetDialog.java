/*
 * A modal dialog with OK and cancel buttons; either tap closes it and reports to an optional
 * listener. It is built fully in the constructor and ignores back presses and outside touches, so
 * the buttons are the only way out.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solvano.lib.R;
import com.solvano.lib.base.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/***
 * 引导打开通知
 */
public class NotificationOpenSetDialog extends BaseDialog implements View.OnClickListener {

    private Button mBtnCancel;
    private Button mBtnOK;
    /**
     * May be null; taps still dismiss the dialog.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public NotificationOpenSetDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }

    private void onCreateDialog() {
        // The content view is set before initView, so findViewById can find the buttons.
        setContentView(R.layout.dialog_open_notification);
        getWindow().setWindowAnimations(R.style.AnimCenter);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With both switches off, only the buttons close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityLayout(2);
        setWidthDialogdp(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeightDialogdp(ViewGroup.LayoutParams.WRAP_CONTENT);
        initOnCreate();
        initView();
    }

    private void initView() {
        mBtnOK = (Button) findViewById(R.id.btnOk);
        mBtnCancel = (Button) findViewById(R.id.btnCancle);
        mBtnOK.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Closes the dialog before dispatching, so the listener runs after it is gone. The button
        // ids pick the callback.
        dismiss();
        int id = v.getId();
        if (id == R.id.btnOk) {
            if (listener != null) {
                listener.onClickOk(v);
            }
        } else if (id == R.id.btnCancle) {
            if (listener != null) {
                listener.onCancel(v);
            }
        }
        // Tracking runs after the callback for any clicked view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * onClickOk answers btnOk and onCancel answers btnCancle.
     */
    public interface OnClickListener {
        void onClickOk(View v);
        void onCancel(View v);
    }

}

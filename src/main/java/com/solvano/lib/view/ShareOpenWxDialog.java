/*
 * Shows a confirm/cancel dialog built on BaseDialog. The constructor applies the style, inflates
 * the layout, sets up the window and wires both buttons. Each button tap dismisses the dialog,
 * then reports to the optional listener and finally to click tracking.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solvano.lib.R;
import com.solvano.lib.base.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 分享打开微信dialog
 */
public class ShareOpenWxDialog extends BaseDialog implements View.OnClickListener {

    private Button mBtnOK;
    private Button mBtnCancel;

    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public ShareOpenWxDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }


    private void onCreateDialog() {
        // The content must be set before initView looks the buttons up by id.
        setContentView(R.layout.dialog_share_openwx);
        getWindow().setWindowAnimations(R.style.AnimCenter);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside the dialog do not close it; the buttons close it through onClick.
        setCanceledOnTouchOutside(false);
        setGravityLayout(2);
        setWidthDialogdp(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeightDialogdp(LinearLayout.LayoutParams.WRAP_CONTENT);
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
        // Dismiss runs first for both buttons, so a listener that shows the dialog again does so
        // after it has closed. With no listener, a tap only dismisses and tracks.
        dismiss();
        int id = v.getId();
        if (id == R.id.btnOk) {
            if (listener!=null){
                listener.onClickOk(v);
            }
        } else if (id == R.id.btnCancle) {
            if (listener!=null){
                listener.onCancel(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();
    }


    public interface OnClickListener{
        void onClickOk(View view);
        void onCancel(View view);
    }

}

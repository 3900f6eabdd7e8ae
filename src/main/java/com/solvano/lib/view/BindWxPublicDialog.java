/*
 * Builds a full-width, content-height dialog with an OK and a cancel text view, and both views
 * report taps to this class's onClick. The constructor inflates and lays out everything, so the
 * views exist as soon as the dialog is constructed and a listener can be set at any point before a
 * tap. Each tap dismisses the dialog, then forwards to the listener, then reports the click to the
 * Sensors Data tracker.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.base.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindWxPublicDialog extends BaseDialog implements View.OnClickListener {

    /**
     * May stay null; taps still close the dialog, but no callback runs.
     */
    private OnClickListener listener;
    private TextView mTvOK, mTvCancel;
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public BindWxPublicDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }

    private void onCreateDialog() {

        setContentView(R.layout.dialog_bindwx_public);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        // Color 0 is fully transparent, so only the layout's own drawing shows around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setGravityLayout(0);
        setWidthDialogdp(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeightDialogdp(ViewGroup.LayoutParams.WRAP_CONTENT);
        initOnCreate();
        initView();
    }

    /**
     * 初始化视图进行监听
     */
    private void initView() {
        mTvOK = (TextView) findViewById(R.id.tv_ok);
        mTvCancel = (TextView) findViewById(R.id.tv_cancle);
        mTvOK.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissing before dispatch closes the dialog even when no listener is set or the id
        // matches neither button.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_ok) {
            if (listener != null) {
                listener.onClickOk(v);
            }
        } else if (id == R.id.tv_cancle) {
            if (listener != null) {
                listener.onCancel(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void show() {
        super.show();
    }

    public interface OnClickListener {
        void onClickOk(View v);

        void onCancel(View v);
    }
}

/*
 * Title-less dialog with a close icon plus back and next buttons whose actions come from the
 * caller. The two listeners are read once in onCreate, which runs when the dialog is first shown,
 * so setBackClickListener and setNextClickListener must be called before that. A listener set
 * later never reaches its button, and a button whose listener is null gets no click handler.
 */
package com.solvano.web.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvano.web.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProductDialog extends AppCompatDialog {

    /**
     * This is the DialogInterface.OnClickListener inherited through Dialog, so the callbacks
     * receive the dialog and a which code.
     */
    private OnClickListener mBackListener;
    private OnClickListener mNextListener;

    public ProductDialog(Context context) {
        super(context);
    }

    public ProductDialog(Context context, int theme) { super(context, theme); }

    public ProductDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_product_dialog);

        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.48F;

        findViewById(R.id.iv_web_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Close only dismisses the dialog; neither caller listener is notified.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (null != mBackListener) {
            findViewById(R.id.btn_web_back).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Back reports which 0 and next reports 1, so one listener object can serve
                    // both buttons.
                    mBackListener.onClick(ProductDialog.this, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (null != mNextListener) {
            findViewById(R.id.btn_web_next).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mNextListener.onClick(ProductDialog.this, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setBackClickListener(OnClickListener listener) {
        mBackListener = listener;
    }

    public void setNextClickListener(OnClickListener listener) {
        mNextListener = listener;
    }
}

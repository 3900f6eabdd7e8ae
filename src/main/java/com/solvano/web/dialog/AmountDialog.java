/*
 * Title-less dialog with two buttons: giving up finishes the activity the dialog was created with,
 * while going on only dismisses the dialog. Every constructor stores the context because the
 * give-up button needs it.
 */
package com.solvano.web.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvano.web.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AmountDialog extends AppCompatDialog {

    private Context mContext;

    public AmountDialog(Context context) { super(context); mContext = context; }

    public AmountDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected AmountDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.get_amount_dialog);

        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets how strongly the screen behind the dialog is dimmed, on a scale from 0 (none) to 1
        // (full).
        params.dimAmount = 0.48F;

        // The cast to Activity requires the dialog to be built with an Activity context; any other
        // Context throws ClassCastException on this click.
        findViewById(R.id.web_amount_btn_giveup).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((Activity) mContext).finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.web_amount_btn_goon).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}

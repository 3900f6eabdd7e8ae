/*
 * Title-less tips dialog whose single close button dismisses it, with the window behind dimmed to
 * 0.48.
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

public class WithdrawTipsDialog extends AppCompatDialog {

    public WithdrawTipsDialog(Context context) {
        super(context);
    }

    public WithdrawTipsDialog(Context context, int theme) { super(context, theme); }

    protected WithdrawTipsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_withdraw_dialog);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // At 0 the background stays undimmed and at 1 it goes fully dark, so 0.48 is close to
        // half.
        params.dimAmount = 0.48F;

        findViewById(R.id.web_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissing closes only the dialog and leaves the host activity running, unlike
                // the give-up button in AmountDialog.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}

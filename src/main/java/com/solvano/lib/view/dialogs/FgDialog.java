/*
 * Non-cancelable full-screen dialog with a single action view, tv_go; back presses and outside
 * touches do not close it. Tapping tv_go dismisses the dialog and forwards the click only when a
 * listener is set. With no listener, the tap is only tracked and the dialog stays open.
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

public class FgDialog extends BaseDialog {

    private TextView tv_;
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }


    public FgDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_fg);
        getWindow().setWindowAnimations(R.style.AnimCenter);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // Together with the line above, this means the dialog's own UI closes it only through
        // tv_go.
        setCancelable(false);
        setWidthDialogdp(-1);
        setHeightDialogdp(-1);
        initOnCreate();
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses before the listener's onClick runs.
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
        public void onClick(View v);

        public void onDismiss();
    }
}

/*
 * Shows a transparent dialog with two buttons, each of which records a FlippingBackBoxClick
 * analytics event with a button_name and then dismisses. Only the first button also forwards the
 * click to the registered OnClickListener before dismissing; touching outside the dialog does not
 * close it.
 */
package com.altevia.gfb.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;

import java.util.HashMap;
import java.util.Map;

public class FlipCardCloseDialog extends BaseDialog {

    private OnClickListener listener;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public FlipCardCloseDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        // Layout and click handlers are bound here in the constructor, so setListener must be
        // called before the first button can be tapped, because that button's handler calls the
        // listener directly.
        initViews();
    }

    private void initViews() {
        this.setContentView(R.layout.dialog_flipcardclose);
        getWindow().setWindowAnimations(R.style.AnimCenter);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        this.setWidthDialogdp(-1);
        this.setHeightDialogdp(-1);
        initOnCreate();
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.btn_1).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                Map map = new HashMap<String, Object>();
                map.put("button_name", "获得提现机会");
                SensorsTracker.trackMap("FlippingBackBoxClick", map);

                // The listener runs before dismiss, so it sees the dialog still showing.
                listener.onClick2(v);
                dismiss();
                // Reports the click to the Sensors SDK, matching the @SensorsDataInstrumented
                // annotation on this method.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.btn_2).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {

                Map map = new HashMap<String, Object>();
                map.put("button_name", "");
                SensorsTracker.trackMap("FlippingBackBoxClick", map);

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnClickListener {
        void onClick2(View view);
    }
}

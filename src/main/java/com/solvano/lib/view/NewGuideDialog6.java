package com.solvano.lib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.solvano.lib.R;
import com.solvano.lib.base.BaseDialog;
import com.solvano.lib.utils.GuidePrefs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Final home guide overlay: one skip image and two images that both advance. Every click closes it
 * and reports to the listener.
 */
public class NewGuideDialog6 extends BaseDialog implements View.OnClickListener {

    private ImageView mIvGuide1;
    private ImageView mIvGuide2;
    private ImageView mIvGuid;

    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public NewGuideDialog6(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_newguide6);
        getWindow().setWindowAnimations(R.style.AnimCenterLn);
        // Color 0 is fully transparent ARGB, so only the layout's images show over the dim style.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        // Back and outside taps are disabled, so the user can only leave through an image click,
        // which always reaches the listener.
        setCancelable(false);
        setGravityLayout(2);
        setWidthDialogdp(-1);
        setHeightDialogdp(-1);
        initOnCreate();
        initView();
    }

    private void initView() {
        mIvGuide1 = (ImageView) findViewById(R.id.iv_guide1);
        mIvGuide2 = (ImageView) findViewById(R.id.iv_guide2);
        mIvGuid = (ImageView) findViewById(R.id.iv_guid);
        mIvGuide1.setOnClickListener(this);
        mIvGuide2.setOnClickListener(this);
        mIvGuid.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissed before the callbacks so that the next step's dialog opens after this one has
        // closed.
        dismiss();
        int id = v.getId();
        if (id == R.id.iv_guide1) {//跳过引导
            GuidePrefs.skipNewGuide(context);
            if (listener != null) {
                listener.onClickSkip(v);
            }
        } else if (id == R.id.iv_guid || id == R.id.iv_guide2) {//下一步
            // This key must match the one NewGuideSet.showNewGuide6 checks, or this step will show
            // again.
            GuidePrefs.setGuideShown(context, "home_newGuide6", true);
            if (listener != null) {
                listener.onClickOk(v);
            }
        }
        // Tracking runs last, after the listener callbacks have returned.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnClickListener {
        void onClickSkip(View v);

        void onClickOk(View v);
    }

    @Override
    public void show() {
        super.show();
    }
}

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
 * Second and last person guide overlay. It closes the same way as step 1.
 */
public class PersonGuideDialog2 extends BaseDialog implements View.OnClickListener {

    private ImageView mIvGuide1;
    private ImageView mIvGuide2;
    private ImageView mIvGuid;

    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public PersonGuideDialog2(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_ps_guide2);
        getWindow().setWindowAnimations(R.style.AnimCenterLn);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        // With back and outside taps disabled, only an image click closes it, so a callback always
        // follows.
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
        // Dismissed first, so any dialog the listener opens appears after this one has closed.
        dismiss();
        int id = v.getId();
        if (id == R.id.iv_guide1) {//跳过引导
            GuidePrefs.skipPersonGuide(context);
            if (listener != null) {
                listener.onClickSkip(v);
            }
        } else if (id == R.id.iv_guid || id == R.id.iv_guide2) {//下一步
            // This key must match the one PersonGuideSet.showNewGuide2 checks, or this step shows
            // again.
            GuidePrefs.setGuideShown(context, "home_personGuide2", true);
            if (listener != null) {
                listener.onClickOk(v);
            }
        }
        // Tracking runs last, after the listener has returned.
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

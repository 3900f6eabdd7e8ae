/*
 * Shows one full-screen step of a new-user guide. Neither the back key nor an outside tap can
 * close it, so it ends when one of its three images is tapped. The first image counts as skipping
 * and is recorded by GuidePrefs.markGuideSkipped. The other two both count as finishing this step
 * and are recorded as shown under "home_newGuide1". Each tap dismisses the dialog, writes the
 * preference, calls the listener, and then reports the click to Sensors Data.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvano.lib.R;
import com.solvano.lib.base.BaseDialog;
import com.solvano.lib.utils.GuidePrefs;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewGuideDialog1 extends BaseDialog implements View.OnClickListener {

    /**
     * May stay null; the dialog still closes and the preference is still written, and only the
     * callback is skipped.
     */
    private NewGuideDialog1.OnClickListener listener;
    private ImageView mIvGuide1, mIvGuide2, mIvGuid;
    public void setOnClickListener(NewGuideDialog1.OnClickListener listener) {
        this.listener = listener;
    }

    public NewGuideDialog1(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }

    private void onCreateDialog() {

        setContentView(R.layout.dialog_newguide1);
        getWindow().setWindowAnimations(R.style.AnimCenterLn);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setGravityLayout(2);
        setWidthDialogdp(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeightDialogdp(ViewGroup.LayoutParams.MATCH_PARENT);
        initOnCreate();
        initView();
    }

    /**
     * 初始化视图进行监听
     */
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
        dismiss();
        int id = v.getId();
        if (id == R.id.iv_guide1) {
            GuidePrefs.markGuideSkipped(context);
            if (listener != null) {
                listener.onClickSkip(v);
            }
        } else if (id == R.id.iv_guid || id == R.id.iv_guide2) {
            // Each guide dialog writes its own key, so marking this step shown leaves the other
            // steps' flags untouched.
            GuidePrefs.setGuideShown(context, "home_newGuide1", true);
            if (listener != null) {
                listener.onClickOk(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * onClickOk serves two different images, so a listener that needs to know which one was tapped
     * must check v.getId().
     */
    public interface OnClickListener {
        void onClickOk(View v);
        void onClickSkip(View v);
    }
}

/*
 * Modal dialog that tells the user how many more views remain before cash can be claimed, with
 * confirm and cancel buttons. The constructor inflates the layout, sets window style and size and
 * binds views, so show(int) can set the text right away. A confirm tap dismisses the dialog and
 * then notifies the optional listener; cancel only dismisses. Every tap is reported to Sensors
 * Analytics.
 */
package com.altevia.gfb.main.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.solvano.lib.base.BaseDialog;
import com.solvano.lib.utils.AppUiUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;

public class ContinueCoinDialog extends BaseDialog implements View.OnClickListener{


    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvToptxt;

    /**
     * Optional; when null a confirm tap only closes the dialog.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public ContinueCoinDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_continue_coin);

        // 这句是设置dialog的窗口动画
        getWindow().setWindowAnimations(R.style.AnimCenterLn);
        // 这句是设置dialog显示的时候，背景部分的颜色
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);//触摸外部是否消失
        // 这句是设置dialog里面布局的位置
        setGravityLayout(2);
        setWidthDialogdp(-2);
        setHeightDialogdp(-2);
        initOnCreate();
        initView();
    }

    private void initView() {
        mTvToptxt = (TextView) findViewById(R.id.tv_toptxt1);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Taps that AppUiUtils.isRapidRepeat flags inside its 600 ms window are still tracked but
        // neither dismiss nor notify.
        if (AppUiUtils.isRapidRepeat(600L)){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Dismisses before notifying, so the listener runs with the dialog already closing.
        dismiss();
        if (v.getId() == R.id.tv_confirm && listener != null){
            listener.onClickOk(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Sets the prompt after showing; for logginTimes 3 the text reads "再看3次即可领现金".
     */
    public void show(int logginTimes){
        super.show();
        mTvToptxt.setText("再看"+logginTimes+"次即可领现金");
    }

    public interface OnClickListener{
        void onClickOk(View v);
    }

}

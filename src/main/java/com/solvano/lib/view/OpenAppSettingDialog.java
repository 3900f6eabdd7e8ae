/*
 * Shows a centered, wrap-content dialog with a title, a message and one OK button. The constructor
 * sets the layout, window look and view bindings in one pass, setPermis then fills the text for a
 * given case, and a tap on OK dismisses the dialog before the registered listener is told.
 * setPermis can only run after construction, because it writes into views that initView binds.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solvano.lib.R;
import com.solvano.lib.base.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OpenAppSettingDialog extends BaseDialog implements View.OnClickListener {

    private TextView mTvTitle, mTvContent;
    private Button mBtnConfrim;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; onClick checks it before calling, so the dialog still closes with no listener
     * set.
     */
    private OnClickListener listener;

    public OpenAppSettingDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }

    private void onCreateDialog() {
        Window window = getWindow();
        setContentView(R.layout.dialog_open_appsetting);
        window.setWindowAnimations(R.style.AnimCenter);
        // A fully transparent window background, so only the layout's own shape is visible around
        // the content.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Outside taps do not close the dialog by default; setPermis case 1 turns this back on.
        setCanceledOnTouchOutside(false);
        setGravityLayout(2);
        setWidthDialogdp(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeightDialogdp(WindowManager.LayoutParams.WRAP_CONTENT);
        initOnCreate();
        initView();
    }

    private void initView(){
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mTvContent = (TextView)findViewById(R.id.tv_content);
        mBtnConfrim = (Button)findViewById(R.id.btnOk);
        mBtnConfrim.setOnClickListener(this);
    }

    /**
     * Only type 1 is handled; any other value leaves the title, the message and the outside-tap
     * setting as they were.
     */
    public void setPermis(int type){
        switch (type){
            case 1:
                setCanceledOnTouchOutside(true);
                mTvTitle.setText("权限申请");
                mTvContent.setText("为了正常设置提醒，请开启通知权限，快速提现机会不错过哦~");
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissal happens first, for any clicked view, so the listener runs after the dialog has
        // closed.
        dismiss();
        int id = v.getId();
        if (id == R.id.btnOk) {
            if (listener != null) {
                listener.onClickOk(v);
            }
        }
        // The analytics click tracking runs last, after the listener has returned.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Description: 点击回调 <br>
     */
    public interface OnClickListener {
        void onClickOk(View v);

    }
}

/*
 * Shows one text in a full-screen dialog with several clickable entries and a close button. Every
 * tap closes it, and every tap except close is forwarded to the listener's onClick. Every
 * dismissal through dismiss, whether from a tap or a direct call, reports onDismiss first. isShow
 * records whether show or dismiss ran last.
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

/**
 * @description 搜索dialog
 */
public class SearchDialog extends BaseDialog implements View.OnClickListener {
    private OnClickListener listener;
    /**
     * Public flag set to true in show and false in dismiss.
     */
    public boolean isShow = false;
    private TextView tv_content;
    String content;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public SearchDialog(Context context, String content ) {
        super(context, R.style.dialog_tran_50);
        // content has to be assigned before onCreateDialog, because initView reads it.
        this.content=content;
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_search);
        // 设置窗口弹出动画
        getWindow().setWindowAnimations(R.style.AnimCenter); //设置窗口弹出动画
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // 设置对话框的长和宽
        setWidthDialogdp(-1.0F);
        setHeightDialogdp(-1.0F);

        initOnCreate();
        initView();
    }

    private void initView() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(content);

        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.ll_tb).setOnClickListener(this);
        findViewById(R.id.ll_pdd).setOnClickListener(this);
        findViewById(R.id.ll_wph).setOnClickListener(this);
        findViewById(R.id.ll_jd).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Replaces the shown text after construction; the update is skipped while tv_content is null.
     */
    public void updateData(String content) {
        if(tv_content!=null){
            tv_content.setText(content);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Because dismiss is overridden, the listener gets onDismiss before onClick for the same
        // tap.
        dismiss();

        if (v.getId() != R.id.iv_close&&listener!=null) {
            listener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        isShow=true;
        super.show();
    }
    @Override
    public void dismiss() {
        // onDismiss is called before super.dismiss and only when a listener is set.
        isShow=false;
        if (listener!=null){
            listener.onDismiss();
        }
        super.dismiss();
    }

    public interface OnClickListener {
        void onClick(View v);
        void onDismiss();
    }
}

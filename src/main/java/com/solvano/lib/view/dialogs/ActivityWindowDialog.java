/*
 * Full-screen, transparent, center-animated dialog that shows one image loaded with Glide from the
 * given URL, sized to a 500:600 ratio based on the screen width. The close icon starts hidden and
 * appears after one second. Tapping the image or the icon dismisses the dialog and then calls the
 * matching listener method. All setup runs from the constructor, so the dialog is ready once it is
 * created.
 */
package com.solvano.lib.view.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvano.lib.R;
import com.solvano.lib.base.BaseDialog;
import com.solvano.lib.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 类描述：自定义dialog<br/>
 *
 */
public class ActivityWindowDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iv, ivClose;
    /**
     * Must be set before any tap, because onClick calls it directly.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    String imgUrl;

    public ActivityWindowDialog(Context context, String imgUrl) {
        super(context, R.style.dialog_tran_50);
        this.imgUrl = imgUrl;
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_activiywindow);
        getWindow().setWindowAnimations(R.style.AnimCenter);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setWidthDialogdp(-1);
        setHeightDialogdp(-1);
        initOnCreate();
        initView();
    }

    private void initView() {
        iv = (ImageView) findViewById(R.id.iv_);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // Width is 500/750 of the screen width and height keeps the 600:500 ratio; a 1080-px
        // screen gives 720 by 864 px.
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 500 / 750);
        params.height = params.width * 600 / 500;
        iv.setLayoutParams(params);

        ivClose = (ImageView) findViewById(R.id.iv_close);
        // Hidden at first and revealed by the runnable posted below 1000 ms later, so the dialog
        // cannot be closed through the icon during the first second.
        ivClose.setVisibility(View.GONE);
        iv.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivClose.setVisibility(View.VISIBLE);
            }
        }, 1000);

        Glide.with(context).load(imgUrl).into(iv);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissed before the listener runs, on both paths.
        dismiss();
        if (v.getId() == R.id.iv_) {
            listener.onImgClick();
        } else if (v.getId() == R.id.iv_close) {
            listener.onDimissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnClickListener {
        public void onImgClick();

        public void onDimissDialog();
    }
}

/*
 * Image popup that chooses one of two image sizes from dialogFlag and loads the URL with Glide
 * into the shared activity-window layout. The close icon appears after one second. Tapping the
 * image or the icon dismisses the dialog and then calls onImgClick or onDimissDialog. All setup
 * runs in the constructor, so dialogFlag has to be passed there; changing the field later does not
 * resize the image.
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
public class FgNewDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iv, ivClose;
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    String imgUrl;
    /**
     * 1 selects the 668:635 size, and any other value selects 607:661.
     */
    int dialogFlag=1;
    /**
     * Set in the constructor and used for the screen width lookup and for Glide.
     */
    Context context;

    public FgNewDialog(Context context, String imgUrl, int dialogFlag) {
        super(context, R.style.dialog_tran_50);
        this.context=context;
        this.imgUrl = imgUrl;
        this.dialogFlag=dialogFlag;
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
         if(dialogFlag==1){
             RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
             // Width is 668/750 of the screen width and height is scaled by 635/668 with
             // truncation; a 1080-px screen gives 961 by 913 px.
             params.width = (int) (ScreenUtils.getScreenWidth(context) * 668 / 750);
             params.height = params.width * 635 / 668;
             iv.setLayoutParams(params);
         }else{
             RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
             // Width is 607/750 of the screen width and height is scaled by 661/607; a 1080-px
             // screen gives 874 by 951 px.
             params.width = (int) (ScreenUtils.getScreenWidth(context) * 607 / 750);
             params.height = params.width * 661 / 607;
             iv.setLayoutParams(params);
         }

        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setVisibility(View.GONE);
        iv.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The close icon becomes visible 1000 ms after setup.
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
        // listener must be set before any tap; dismissal happens first on both paths.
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

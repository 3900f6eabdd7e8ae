/*
 * Modal dialog with a remote center image, an ad banner and confirm and cancel buttons, reporting
 * back through ICommonDialogListener. The constructor inflates and binds everything, so setImage
 * can be called before show. Button taps dismiss and then call onConfirmDialog or onCancelDialog;
 * every dismissal, including those from button taps, also calls onCloseDialog through the dismiss
 * listener. show loads an ad into the banner each time it is called.
 */
package com.altevia.gfb.main.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.BaseDialog;
import com.solvano.lib.services.ICommonDialogListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.main.home.ad.ADMeBannerLayout;

import java.util.HashMap;
import java.util.Map;

public class GjVideoADDialog extends BaseDialog implements View.OnClickListener {
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private ImageView mIvCenter;

    private ADMeBannerLayout mIvAdvert;
    /**
     * Optional; every callback is skipped when it is null.
     */
    private ICommonDialogListener listener;

    public void setOnClickListener(ICommonDialogListener listener) {
        this.listener = listener;
    }

    public GjVideoADDialog(Context context) {
        super(context, R.style.dialog_tran_50);
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_gj_video_ad);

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
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mIvCenter = (ImageView) findViewById(R.id.iv_center);
        mIvAdvert = (ADMeBannerLayout) findViewById(R.id.iv_advert);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        // Banner is sized to 275 by 69 before any ad loads.
        mIvAdvert.setAdViewWH(275,69);
        // An ad tap only records a "CheckSuccessfullyBoxClick" event with button name "看广告"; it
        // does not close the dialog.
        mIvAdvert.AdClickListener(new ADMeBannerLayout.AdClickListener() {
            @Override
            public void onClickOk(View v, int adpos) {
                Map<String, Object> map = new HashMap<>();
                map.put("button_name", "看广告");
                SensorsTracker.trackMap("CheckSuccessfullyBoxClick", map);
            }

        });
        // Fires on every dismissal, so a button tap reaches both its own callback and
        // onCloseDialog.
        setOnDismissListener((DialogInterface v)->{
            if (listener != null){
                listener.onCloseDialog();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Closes first, then dispatches on the view id; only the two buttons are given this
        // listener.
        dismiss();
        int i = v.getId();
        if (i == R.id.tv_confirm) {
            if (listener != null) {
                listener.onConfirmDialog();
            }
        } else if (i == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancelDialog();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setImage(String url) {
        // A null or empty URL returns early and leaves the current image in place.
        if (TextUtils.isEmpty(url)) return;
        RequestOptions bitmapTransform = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // Loads through Glide with automatic disk caching into the center image, using the
        // dialog's context.
        Glide.with(context).applyDefaultRequestOptions(bitmapTransform).load(url).into(mIvCenter);
    }

    /**
     * Shows the dialog, then loads the given ad id into the banner, or a fixed default id when
     * adId is null or empty.
     */
    public void show( String adId){
        super.show();
        if (!TextUtils.isEmpty(adId)){
            mIvAdvert.loadCSJExpressAD(adId);
        }else{
            mIvAdvert.loadCSJExpressAD("YOUR_CSJ_AD_ID");
        }
    }

    public interface OnClickListener {
        void onClickOk(View v);
    }
}

/*
 * Builds a full-screen guide dialog entirely in its constructor: layout, animation, transparent
 * background and size, then the sized guide image and two clickable views. Tapping the image
 * records analytics events and opens a web page through ARouter, while tapping the top text only
 * closes the dialog. Both taps close the dialog first and then call the OnClickListener, which has
 * to be set before the user can tap.
 */
package com.solvano.lib.view.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.R;
import com.solvano.lib.analytics.SensorsTracker;
import com.solvano.lib.base.BaseDialog;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.ScreenUtils;
import com.solvano.lib.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @description 新人引导
 */
public class MainGuideDialog extends BaseDialog implements View.OnClickListener {

    private ImageView mIvGuideContent;
    private TextView mTvGuideTop;
    /**
     * Must be set before the dialog is shown, since onClick calls it directly for both clickable
     * views.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClickOk(View v);
    }

    public MainGuideDialog(Context context) {
        super(context, R.style.dialog_tran_50);

        // Everything is built here rather than in onCreate, so the views exist as soon as the
        // constructor returns.
        onCreateDialog();
    }

    private void onCreateDialog() {
        setContentView(R.layout.dialog_mainguide);
        // 设置窗口弹出动画
        getWindow().setWindowAnimations(R.style.AnimCenter); //设置窗口弹出动画
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the content do not close the dialog; only the two views wired in
        // initView dismiss it.
        setCanceledOnTouchOutside(false);
        // 设置对话框的长和宽
        setWidthDialogdp(-1.0F);
        setHeightDialogdp(-1.0F);

        initOnCreate();
        initView();
    }


    private void initView() {
        mIvGuideContent = (ImageView) findViewById(R.id.iv_guidecontent);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvGuideContent.getLayoutParams();
        // The image keeps a fixed aspect ratio, with integer division at each step: on a 1080 px
        // wide screen the width is 1080*581/750 = 836 and the height is 836*714/581 = 1027.
        layoutParams.width = ScreenUtils.getScreenWidth(context) * 581 / 750;
        layoutParams.height = layoutParams.width * 714 / 581;
        mIvGuideContent.setLayoutParams(layoutParams);
        mTvGuideTop = (TextView) findViewById(R.id.tv_guidetop);
        // Loads the resource image into the same view, looked up again by id.
        Glide.with(context).load(R.mipmap.mszg).into((ImageView) findViewById(R.id.iv_guidecontent));
        mIvGuideContent.setOnClickListener(this);
        mTvGuideTop.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // dismiss runs first for every tap, before tracking, navigation or the listener.
        dismiss();
        int id = v.getId();
        if (id == R.id.iv_guidecontent) {
            // An analytics failure shows its message as a toast and does not stop the navigation
            // below.
            try {
                SensorsTracker.track2("NewcomersGuide",new JSONObject());
            } catch (Exception e) {
                ToastUtils.showToast(e.getMessage());
                e.printStackTrace();
            }

            // Opens the /web/browser route with the H5 base URL plus "zerobuy", an empty title,
            // the title bar hidden and fixedTitle set.
            ARouter.getInstance()
                .build("/web/browser")
                .withString("pluginTag", "appModel")
                .withString("title", "")
                .withString("url", UrlConfig.getH5EcardUrl() + "zerobuy")
                .withBoolean("isShowTitle", false)
                .withBoolean("fixedTitle", true)
                .navigation(context);
            // A second analytics event records where this entry came from.
            Map<String, Object> map = new HashMap<>();
            map.put("commodity_detail_souce", "新人礼包弹框");
            SensorsTracker.trackMap("View0Buy",map);
            listener.onClickOk(v);
        } else if (id == R.id.tv_guidetop) {

            listener.onClickOk(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();
    }
}

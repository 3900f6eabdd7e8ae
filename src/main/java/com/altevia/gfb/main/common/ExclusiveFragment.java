/*
 * Shows the signed-in user's personal share code. On data init it draws a QR code for a share URL
 * that carries the session's user id, and loads the user's head photo, or a default head image,
 * into a round avatar. The share button builds a share dialog with the same URL, so the QR code
 * and the shared link name the same page. The back icon finishes the host activity.
 */
package com.altevia.gfb.main.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.UserSession;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.HeadImageTransform;
import com.solvano.lib.view.TitleBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.altevia.gfb.R;
import com.altevia.gfb.main.mine.MyMessage;
import com.altevia.gfb.main.shared.SharedListDialogFragment;

public class ExclusiveFragment extends AbsFragment {

    @BindView(R.id.iv_zxing)
    ImageView myZxing;
    @BindView(R.id.iv_head)
    ImageView myPhoto;

    @Override
    protected int layout() {
        return R.layout.fragment_exclusive;
    }

    @Override
    protected void initTitleBar() {
        new TitleBuilder(mainView).withBackIcon().setMiddleTitleText("专属码")
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        getActivity().finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    @Override
    protected void initData() {
        CommonUtils.log(getClass(), "init");
        // The URL is the UrlConfig app base, then #/Ajqhweixingshare, then a userId query: for
        // user 42 it is <base>#/Ajqhweixingshare?userId=42. shared() rebuilds the same string.
        com.altevia.zxing.QrCodeUtils.createQrCode(myZxing, String.format("%s?userId=%s", UrlConfig.getEspAppUrl() + "#/Ajqhweixingshare", UserSession.getInstance().getUId()));

        // A non-empty session photo is loaded as given. Otherwise the default head URL is loaded
        // with disk caching off, so no cached copy of it is reused.
        if (CommonUtils.isNotEmpty(UserSession.getInstance().getHeadPhoto())) {
            Glide.with(this)
                    .load(UserSession.getInstance().getHeadPhoto())
                    .circleCrop()
                    .transform(new HeadImageTransform(getActivity()))
                    .into(myPhoto);
        } else {
            Glide.with(this).
                    load(MyMessage.buildHeadImageUrl("head"))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .transform(new HeadImageTransform(getActivity(), 3))
                    .into(myPhoto);
        }
    }

    @OnClick(R.id.btn_shared)
    void shared() {
        // The icon is decoded from a drawable on each tap. The builder gets type sharedWeb, a
        // fixed title and description, and the same share URL as the QR code, then build2() is
        // called on it.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.shared_yellow_bg);
        SharedListDialogFragment.SharedListDialogBuilder builder = new SharedListDialogFragment.SharedListDialogBuilder(getActivity()).withType("sharedWeb").withTitle("这么好的产品，怎能不分享你！")
                .withIcon(icon).withDescription("额度高达5万元，能借能花，更有海量名品分期特惠等你领回家！").withContract(true).withWebUrl(String.format("%s?userId=%s", UrlConfig.getEspAppUrl() + "#/Ajqhweixingshare", UserSession.getInstance().getUId()));
        builder.build2();
    }

    @Override
    protected void dataBind() {

    }
}

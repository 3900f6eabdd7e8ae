/*
 * Shows one ad in the profile screen banner, either as an SDK-rendered express view placed in a
 * content container or as a native ad whose first image is loaded with Fresco into a drawee view.
 * Slot setup and loading come from BaseADBannerLayout, which calls back into the bind methods
 * here. The base constructor builds the view tree through initView, so the containers exist before
 * any load. Width and height set before loading size the express slot; otherwise 300 by 75 dp is
 * used.
 */
package com.altevia.gfb.main.home.ad;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvano.lib.utils.AppUiUtils;
import com.solvano.lib.utils.LogHelper;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.altevia.gfb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 个人中心广告条
 */
public class ADMeBannerLayout extends BaseADBannerLayout {
    private RelativeLayout adContainer;
    private SimpleDraweeView adImageView;
    private RelativeLayout adContent;
    private TextView adLabelView;

    private String adTitle;
    private float adViewWidth, adViewHeight;
    private String imageUrl;
    /**
     * Only express-ad clicks are forwarded to it; when null, clicks are not reported.
     */
    private AdClickListener clickListener;

    /**
     * Setter for clickListener; the express listener reads the field at click time, so it may be
     * set or replaced after loading.
     */
    public void AdClickListener(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ADMeBannerLayout(@NonNull Context context) {
        super(context);
    }

    public ADMeBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ADMeBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Inflated with attachToRoot false and then added, so the returned view is the layout root
        // itself and the fields can be looked up from it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_ad_me_banner, this, false);
        adContainer = (RelativeLayout) view.findViewById(R.id.ad_container);
        adImageView = (SimpleDraweeView) view.findViewById(R.id.ad_imgview);
        adContent = (RelativeLayout) view.findViewById(R.id.ad_content);
        adLabelView = (TextView) view.findViewById(R.id.tv_gg);
        addView(view);
    }

    public void setAdViewWH(float width, float height) {
        this.adViewWidth = width;
        this.adViewHeight = height;
    }

    @Override
    protected float getAdViewWidth() {
        // Zero or negative widths mean unset and give the 300 dp default; for example
        // setAdViewWH(0, 60) yields a 300 by 60 slot.
        return adViewWidth > 0 ? adViewWidth : 300; // 默认单位dp
    }

    public void setAdViewWidth(float width) {
        this.adViewWidth = width;
    }

    @Override
    protected float getAdViewHeight() {
        return adViewHeight > 0 ? adViewHeight : 75;
    }

    public void setAdViewHeight(float adViewHeight) {
        this.adViewHeight = adViewHeight;
    }

    @Override
    public void loadCSJExpressAD(String codeId) {
        // Clears any earlier express view and switches from the image view to the content
        // container before the request.
        adContent.removeAllViews();
        adImageView.setVisibility(View.GONE);
        adContent.setVisibility(View.VISIBLE);
        super.loadCSJExpressAD(codeId);
    }

    @Override
    public void loadCSJAD(String codeId) {
        super.loadCSJAD(codeId);
    }

    @Override
    protected void bindCSJExpressAd(TTNativeExpressAd ad, String uuid) {
        // 仅在有不感兴趣选项时展示
        DislikeInfo dislikeInfo = ad.getDislikeInfo();
        if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
            return;
        }
        // Only reached when the ad offers dislike filter words; otherwise the view and label stay
        // unchanged.
        adContent.addView(ad.getExpressAdView());
        adLabelView.setVisibility(View.VISIBLE);
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onAdClicked(View view, int type) {
                if (clickListener != null)
                    clickListener.onClickOk(view, type);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
        // Rendering starts after the interaction listener is attached, so its callbacks can reach
        // it.
        ad.render();
    }

    @Override
    protected void bindCSJADView(TTNativeAd ad, String uuid) {
        // Native ads without images bind nothing, leaving the layout as it was.
        if (ad.getImageList() == null || ad.getImageList().isEmpty()) {
            return;
        }
        // Prefers the description and falls back to the title when the description is empty or
        // null.
        if (TextUtils.isEmpty(ad.getDescription())) {
            adTitle = ad.getTitle();
        } else {
            adTitle = ad.getDescription();
        }
        TTImage image = ad.getImageList().get(0);
        // Only the first image is used; a null or invalid one skips sizing and loading, but the
        // view is still registered for clicks.
        if (image != null && image.isValid()) {
            LogHelper.log(TAG, "height:" + image.getHeight() + " width: " + image.getWidth());
            updateImageSize(image.getHeight(), image.getWidth());
            imageUrl = image.getImageUrl();
            loadImage(image.getImageUrl());
        }
        // The image view serves as both the click view and the creative view, so a tap on it is
        // handled as an ad interaction.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adImageView);
        List<View> createViews = new ArrayList<>();
        createViews.add(adImageView);
        ad.registerViewForInteraction(this, clickViews, createViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });

    }

    private void updateImageSize(int height, int width) {
        // 宽度固定为300dp，按图片宽高比计算高度
        ViewGroup.LayoutParams layoutParams = adImageView.getLayoutParams();
        int realWidth = AppUiUtils.dpToPx(mContext, 300);
        layoutParams.width = realWidth;
        // Integer math with the multiplication first: at density 2 the width is 600 px, and a 1080
        // by 270 image gives 600 * 270 / 1080 = 150 px high.
        layoutParams.height = realWidth * height / width;

        adImageView.setLayoutParams(layoutParams);
    }

    private void loadImage(String imgUrl) {
        // Local thumbnail previews may be shown, network fetches are allowed, and the image
        // appears only when fully decoded.
        ImageRequest firstRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl)).setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false).build();

        // Passing the old controller lets Fresco reuse it instead of building fresh state for each
        // load; animated images start on their own.
        AbstractDraweeController newController = Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(firstRequest).setOldController(adImageView.getController()).build();
        adImageView.setController(newController);
    }

    public interface AdClickListener {
        void onClickOk(View clickView, int event);
    }
}

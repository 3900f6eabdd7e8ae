/*
 * Base for banner layouts that request one ad from the ad SDK and hand it to a subclass to
 * display. The constructor creates the ad native object and then calls the subclass initView, so
 * the views exist before any load. loadCSJExpressAD and loadCSJAD build slots and pass the first
 * returned ad, with a fresh random UUID, to the matching abstract bind method.
 */
package com.altevia.gfb.main.home.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.solvano.lib.UserSession;
import com.solvano.lib.utils.LogHelper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;
import java.util.UUID;

/**
 * @Description: 广告父类
 */
public abstract class BaseADBannerLayout extends FrameLayout {

    /**
     * Built from the runtime class, so for ADMeBannerLayout it reads "ADMeBannerLayout---->".
     */
    protected String TAG = getClass().getSimpleName() + "---->";
    /**
     * Created once per layout in the constructor and reused by every load.
     */
    private TTAdNative adNative;
    protected Context mContext;

    protected abstract void initView();

    protected abstract float getAdViewWidth();

    protected abstract float getAdViewHeight();

    public BaseADBannerLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseADBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs inside this constructor, before subclass field initializers and constructor
     * bodies; fields it assigns must have no initializers, or those would overwrite them
     * afterwards.
     */
    public BaseADBannerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must come first, because initAdNative and the subclass initView both read mContext.
        this.mContext = context;
        initAdNative();
        initView();
    }

    private void initAdNative() {
        //创建TTAdNative对象,用于调用广告请求接口
        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        adNative = mTTAdManager.createAdNative(mContext);
    }

    /**
     * Slot size comes from the subclass getters at call time, so size setters take effect only if
     * called before this.
     */
    protected void loadCSJExpressAD(String codeId) { //加载模板banner广告
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId)  //广告位ID
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(getAdViewWidth(), getAdViewHeight())
                .setAdCount(1) //请求广告数量
                .setUserID(UserSession.getInstance().getUserId())//用户id
                .build();
        adNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Load errors are only logged; the subclass is not told and its views stay as they
                // were.
                LogHelper.log(TAG, "mTTAdNative load onError :" + code + ", " + msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is bound. An empty list is ignored.
                if (ads == null || ads.isEmpty() || ads.get(0) == null)
                    return;
                // Each bind gets a new random UUID string.
                bindCSJExpressAd(ads.get(0), UUID.randomUUID().toString());
            }
        });
    }

    protected void loadCSJAD(String codeId) {
        // Requests one native banner with a fixed 600 by 150 image size, independent of the
        // subclass size getters.
        AdSlot slot = new AdSlot.Builder().setCodeId(codeId)  //广告位ID
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 150)
                .setNativeAdType(1) // banner类型
                .setAdCount(1) //请求广告数量
                .setUserID(UserSession.getInstance().getUserId())//用户id
                .build();
        adNative.loadNativeAd(slot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                LogHelper.log(TAG, "mTTAdNative load onError :" + code + ", " + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // Only the first native ad is bound. An empty list is ignored.
                if (list == null || list.isEmpty() || list.get(0) == null)
                    return;
                bindCSJADView(list.get(0), UUID.randomUUID().toString());
            }
        });
    }

    protected abstract void bindCSJExpressAd(TTNativeExpressAd ad, String uuid);

    protected abstract void bindCSJADView(TTNativeAd ad, String uuid);
}

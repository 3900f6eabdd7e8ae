/*
 * Shows the splash ad inside this frame and tells the caller when to move on. A load builds a
 * screen-sized slot for the splash code ID and hands a listener to the SDK. The loaded ad's view
 * replaces any children here, and error, timeout, skip and time-over each end in
 * ADSplashListener.onFinish. For download ads, short tooltips report download progress.
 */
package com.altevia.gfb.main.home.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.solvano.lib.utils.AppUiUtils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * @Description: 开屏广告
 */
public class ADSplashLayout extends FrameLayout {
    private static final String TAG = "ADSplashLayout---->";
    private Context context;
    /**
     * Static, so it is shared by every instance, and since it is only ever set to true, the
     * downloading tip appears at most once per process.
     */
    private static boolean downloadTipShown = false;

    public ADSplashLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public ADSplashLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADSplashLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * 穿山甲广告sdk
     */
    public void loadCSJSplashAD(Activity activity, final ADSplashListener splashListener) {
        // Uses 10 as the timeout passed to the SDK.
        loadCSJSplashAD(activity, splashListener, 10);
    }

    /**
     * 加载开屏广告，超时处理逻辑在onTimeout中
     *
     * @param mContext
     * @param splashListener
     * @param timeout        超时时间
     */
    public void loadCSJSplashAD(Activity mContext, final ADSplashListener splashListener, int timeout) {
        // A null activity returns before anything is requested, so the listener is never called.
        if (mContext == null) {
            return;
        }
        // Made visible before the request so the ad view can show once it is added.
        this.setVisibility(View.VISIBLE);
        // Asks for an image matching the full screen size of the given activity.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ADConstant.SPLASH_CODE_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(AppUiUtils.getScreenWidth(mContext), AppUiUtils.getScreenHeight(mContext))
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                LogUtils.print(TAG, "CSJ loadSplashAd onError" + message + "  " + code);
                // Errors and timeouts both finish the splash, so the caller moves on without an
                // ad.
                if (splashListener != null)
                    splashListener.onFinish();
            }

            @MainThread
            @Override
            public void onTimeout() {
                LogUtils.print(TAG, "CSJ loadSplashAd onTimeout");
                if (splashListener != null)
                    splashListener.onFinish();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns without calling onFinish.
                if (ad == null) return;
                LogUtils.print(TAG, "CSJ loadSplashAd 开屏广告请求成功");
                View splashView = ad.getSplashView();

                if (splashView != null) {
                    // Clears earlier children so only the newest splash view is shown.
                    removeAllViews();
                    addView(splashView);
                } else {
                    // Without a view the splash finishes at once, yet the interaction listener
                    // below is still attached.
                    if (splashListener != null)
                        splashListener.onFinish();
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int adType) {

                    }

                    @Override
                    public void onAdShow(View view, int adType) {

                    }

                    @Override
                    public void onAdSkip() {
                        // Skip and time-over are the ends of a shown splash that reach the caller;
                        // clicks and shows only reach the empty handlers.
                        LogUtils.print(TAG, "CSJ SPLASH onAdSkip");
                        if (splashListener != null)
                            splashListener.onFinish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.print(TAG, "CSJ SPLASH onAdTimeOver");
                        if (splashListener != null)
                            splashListener.onFinish();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    // Attached only for that interaction type; other ads get no download listener
                    // and no tooltips.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // Only the first active-download callback in the process shows the
                            // tip; later progress updates stay silent.
                            if (!downloadTipShown) {
                                TooltipUtils.show("下载中...");
                                downloadTipShown = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            // Pause and failure tips show on every callback.
                            TooltipUtils.show("下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            TooltipUtils.show("下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, timeout);
    }

}

/*
 * Loads and immediately shows rewarded and full-screen video ads, reporting outcomes through
 * ADVideoStateListener. Each load resets the shared static flags and builds a portrait slot tagged
 * with the session user ID. Once the ad loads, it attaches an interaction listener and a
 * tooltip-showing download listener, then shows the ad on the given activity. Errors set hasError,
 * so a later close is not reported as videoClose. getCodeId maps an ad type number to the slot
 * code ID to pass in.
 */
package com.altevia.gfb.main.home.ad;

import android.app.Activity;

import com.solvano.lib.UserSession;
import com.solvano.lib.services.ADVideoStateListener;
import com.solvano.lib.utils.AppUiUtils;
import com.solvano.lib.utils.LogHelper;
import com.solvano.lib.utils.TooltipUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * @Description: 激励视频、全屏视频
 */
public abstract class ADVideoUtils {

    private static final String TAG = "ADVideoUtils---->";

    /**
     * Shared by both loaders and reset at the start of each; lets the download tip show once per
     * active stretch until onIdle clears it.
     */
    private static boolean isDownloading;
    private static String cachedCodeId;
    /**
     * Set by load or playback errors and read in onAdClose; because it is static, the state of the
     * most recent load applies.
     */
    private static boolean hasError;

    /**
     * Rewards come from onRewardVerify, not from playback finishing; a close is reported only if
     * no error occurred since this call.
     */
    public static void loadRewardVideo(final Activity activity, final String codeId, final ADVideoStateListener stateListener) {
        if (activity == null) return;
        isDownloading = false;
        hasError = false; // 是否有错误

        // Uses the application context for the ad native object, while showing the ad and changing
        // the window use the activity itself.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        // Requests a screen-sized portrait slot carrying a reward amount of 10 under the given
        // name, bound to the current session user ID.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(AppUiUtils.getScreenWidth(activity), AppUiUtils.getScreenHeight(activity))
                .setRewardName("金额") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                .setUserID(UserSession.getInstance().getUserId())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(ADConstant.ORIENTATION_PORTRAIT)
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Marks the error before notifying, so no videoClose is reported for this load.
                hasError = true;
                if (stateListener != null) stateListener.onError();
                LogHelper.log(TAG, "RewardVideoAdListener: onError" + code + message);
            }

            @Override
            public void onRewardVideoCached() {
                LogHelper.log(TAG, "RewardVideoAdListener: onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                LogHelper.log(TAG, "RewardVideoAdListener: onRewardVideoAdLoad");
                // Makes the activity window fully transparent while the video plays; onAdClose
                // restores alpha 1.
                AppUiUtils.setWindowAlpha(activity, 0);
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogHelper.log(TAG, "rewardVideoAd: onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogHelper.log(TAG, "rewardVideoAd: onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        // Restores the window before notifying, so the caller resumes on a visible
                        // screen.
                        AppUiUtils.setWindowAlpha(activity, 1);
                        // After a playback error the close is swallowed, so the caller sees
                        // onError alone rather than both.
                        if (stateListener != null && !hasError)
                            stateListener.videoClose();
                        LogHelper.log(TAG, "rewardVideoAd: onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogHelper.log(TAG, "rewardVideoAd: onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        // Playback errors set the flag first, so the close that follows is not
                        // reported as videoClose.
                        hasError = true;
                        if (stateListener != null) stateListener.onError();
                        LogHelper.log(TAG, "rewardVideoAd: onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only a verified reward reports onVideoComplete; an unverified callback
                        // is just logged, whatever its error code.
                        if (stateListener != null && rewardVerify)
                            stateListener.onVideoComplete();
                        LogHelper.log(TAG, "rewardVideoAd: onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogHelper.log(TAG, "rewardVideoAd: onSkippedVideo");
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resets the flag so the next active download shows the tip again.
                        isDownloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Shows the downloading tip on the first progress callback only; later
                        // ones stay silent until onIdle or a new load resets the flag.
                        if (!isDownloading) {
                            isDownloading = true;
                            TooltipUtils.show("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TooltipUtils.show("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TooltipUtils.show("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        // Finish and install tips show on every such callback, regardless of the
                        // flag.
                        TooltipUtils.show("下载完成");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TooltipUtils.show("安装完成，点击下载区域打开");
                    }
                });
                // Shown right after the listeners are attached, using the activity passed to the
                // load.
                rewardVideoAd.showRewardVideoAd(activity);

            }
        });
    }

    /**
     * Same flow as the rewarded loader but without window transparency, screen size or media
     * extra; completion is reported from onVideoComplete as soon as playback ends.
     */
    public static void loadFullScreenVideo(final Activity activity, final String codeId, final ADVideoStateListener stateListener) {
        if (activity == null) return;
        isDownloading = false;
        hasError = false;
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity.getApplicationContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)  //广告位id
                .setSupportDeepLink(true)
                .setRewardName("金额") //奖励的名称
                .setRewardAmount(10)  //奖励的数量
                .setUserID(UserSession.getInstance().getUserId())//用户id
                .setOrientation(ADConstant.ORIENTATION_PORTRAIT)
                .build();

        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Same flag-then-notify order as the rewarded load error.
                hasError = true;
                if (stateListener != null) stateListener.onError();
                LogHelper.log(TAG, "FullScreenVideoAdListener: onError" + code + message);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogHelper.log(TAG, "FullScreenVideoAdListener: onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogHelper.log(TAG, "FullScreenVideoAdListener: onFullScreenVideoAdLoad");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogHelper.log(TAG, "FullScreenVideoAd: onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogHelper.log(TAG, "FullScreenVideoAd: onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        // As with the rewarded close, swallowed once an error was recorded.
                        if (stateListener != null && !hasError)
                            stateListener.videoClose();
                        LogHelper.log(TAG, "FullScreenVideoAd: onAdClose");
                    }

                    @Override
                    public void onVideoComplete() {
                        // Fires when playback finishes, with no reward verification step.
                        if (stateListener != null) stateListener.onVideoComplete();
                        LogHelper.log(TAG, "FullScreenVideoAd: onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogHelper.log(TAG, "FullScreenVideoAd: onSkippedVideo");
                    }
                });
                /**
                 * 下载监听
                 */
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        isDownloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Same once-per-active-stretch tip as in the rewarded loader.
                        if (!isDownloading) {
                            isDownloading = true;
                            TooltipUtils.show("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        TooltipUtils.show("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        TooltipUtils.show("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        TooltipUtils.show("下载完成");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        TooltipUtils.show("安装完成，点击下载区域打开");
                    }
                });
                // Shown on the passed activity immediately after load.
                ad.showFullScreenVideoAd(activity);

            }
        });

    }

    /**
     * Unknown types fall to the default: getCodeId(101) returns CODE_ID_101, while getCodeId(7)
     * returns CODE_ID_100, just as 100 does.
     */
    public static String getCodeId(int adType) {
        String codeId;
        switch (adType) {
            case 101:
                codeId = ADConstant.CODE_ID_101;
                break;
            case 102:
                codeId = ADConstant.CODE_ID_102;
                break;
            case 100:
            default:
                codeId = ADConstant.CODE_ID_100;
                break;
        }
        return codeId;
    }
}

// Plain stand-in for the Pangle ad SDK's TTRewardVideoAd (com.bytedance.sdk.openadsdk): the type of
// a loaded reward video. Played is the one a load hands out: a video of no length, which on show
// reports onAdShow, onVideoComplete, a verified reward of the AdSlot's name and amount, and onAdClose.
// Nothing is downloaded, so the download listener is only kept.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void showRewardVideoAd(Activity activity);

    class Played implements TTRewardVideoAd {

        private final AdSlot adSlot;
        private RewardAdInteractionListener listener;
        private TTAppDownloadListener downloadListener;

        Played(AdSlot adSlot) {
            this.adSlot = adSlot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            this.downloadListener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName(), 0, "");
            listener.onAdClose();
        }
    }
}

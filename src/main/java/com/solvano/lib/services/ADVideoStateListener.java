/*
 * Receives playback events from IADVideoManager.playAdVideo: close, error, completion and skip.
 */
package com.solvano.lib.services;

public interface ADVideoStateListener {
    void videoClose();//不再播放并点击关闭按钮
    void onError();
    void onVideoComplete();//视频播放完成
    void onVideoSkip();//不再播放
}

/*
 * Single callback signalling that the splash screen is done.
 */
package com.altevia.gfb.main.home.ad;

/**
 * @Description: 开屏广告监听
 */
public interface ADSplashListener {
    void onFinish();
}

// Plain stand-in for the Pangle ad SDK's TTAdSdk (com.bytedance.sdk.openadsdk): the ad service is
// not rebuilt. Init does nothing; the manager's ad natives play reward videos of no length and
// report every other load as an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void init(Context context, TTAdConfig config) {
    }
}

// Plain stand-in for the Pangle ad SDK's TTAdManager (com.bytedance.sdk.openadsdk): asks for no
// permission and hands out ad natives (see TTAdNative for what their loads answer).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}

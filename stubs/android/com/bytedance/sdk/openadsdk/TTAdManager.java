// Plain stand-in for the Pangle ad SDK's TTAdManager (com.bytedance.sdk.openadsdk): asks for no
// permission and hands out ad natives whose loads report an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}

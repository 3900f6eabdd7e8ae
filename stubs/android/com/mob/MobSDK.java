// Plain stand-in for MobSDK (com.mob), the base of ShareSDK: third-party sign-in is not rebuilt, so
// there is nothing to initialise.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}

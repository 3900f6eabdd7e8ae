// Plain stand-in for the Hume channel reader (com.bytedance.hume.readapk): no channel is written
// into this package, so the channel read is empty.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}

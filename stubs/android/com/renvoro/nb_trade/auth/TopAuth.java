// Plain stand-in for Alibaba Baichuan's TopAuth (com.renvoro.nb_trade.auth): Taobao authorisation
// is not rebuilt, so no dialog shows and the request reports an error.
package com.renvoro.nb_trade.auth;

import android.app.Activity;

import com.renvoro.nb_trade.callback.AuthCallback;

public class TopAuth {

    public static void showAuthDialog(Activity activity, int iconRes, String appName, String appKey, AuthCallback callback) {
        callback.onError("-1", "Taobao authorisation is not available in this build");
    }
}

package com.solvano.lib.utils;

import android.content.Context;

/**
 * Network checks under the names some callers use; see {@link NetworkUtils}.
 */
public final class NetworkUtils2 {

    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }
}

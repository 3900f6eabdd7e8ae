/*
 * First launch is detected by an empty "flag" string in the private "CommonValue" preferences.
 * markFirstLaunchDone stores a non-empty value, written asynchronously by apply, so isFirstLaunch
 * returns false from then on.
 */
package com.altevia.gfb.main.launch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.altevia.global.App;

class FirstLaunchPrefs {
    private final static String FLAG_KEY = "flag";

    static boolean isFirstLaunch() {
        SharedPreferences sp = App.getInstance().getSharedPreferences("CommonValue", Context.MODE_PRIVATE);
        return TextUtils.isEmpty(sp.getString(FLAG_KEY, ""));
    }

    static void markFirstLaunchDone() {
        SharedPreferences sp = App.getInstance().getSharedPreferences("CommonValue", Context.MODE_PRIVATE);
        sp.edit().putString(FLAG_KEY, "first").apply();
    }
}

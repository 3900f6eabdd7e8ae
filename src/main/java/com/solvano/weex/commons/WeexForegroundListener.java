/*
 * Starts WeexJsUpdateService from the newly visible activity each time the app comes to the
 * foreground; going to the background does nothing.
 */
package com.solvano.weex.commons;

import android.app.Activity;
import android.content.Intent;

import com.solvano.lib.utils.Foreground;
import com.solvano.weex.service.WeexJsUpdateService;

public class WeexForegroundListener implements Foreground.ForegroundListener {
    @Override
    public void onBecameForeground(Activity activity) {
        Intent intent = new Intent(activity, WeexJsUpdateService.class);
        activity.startService(intent);
    }

    @Override
    public void onBecameBackground(Activity activity) {

    }
}

/*
 * Watches URLs loaded in the page and, as soon as one contains "zmauth/success", sets RESULT_OK on
 * the hosting activity, finishes it and returns true; other URLs go to the base plugin.
 */
package com.solvano.web.plugin;

import android.app.Activity;
import android.webkit.WebView;

import com.solvano.web.annotation.PluginName;

@PluginName("zmAuthCapturePlugin")
public class CaptureZmAuthSuccessPlugin extends Plugin {

    private static final String AUTH_SUCCESS_CALLBACK = "zmauth/success";

    @Override
    public boolean onInterceptorUrl(WebView view, String url) {
        if (url.contains(AUTH_SUCCESS_CALLBACK)) {
            webContext.setResult(Activity.RESULT_OK);
            webContext.finish();
            return true;
        }
        return super.onInterceptorUrl(view, url);
    }
}

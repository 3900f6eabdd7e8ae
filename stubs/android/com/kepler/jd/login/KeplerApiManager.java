// Plain stand-in for JD Kepler's KeplerApiManager (com.kepler.jd.login): the JD trade SDK is not
// rebuilt. Its start reports failure, and a page can't be opened in the JD app, so the page's URL
// comes back with status 3, on which the caller opens it in its own browser.
package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    private static final KeplerApiManager WEB_VIEW_SERVICE = new KeplerApiManager();

    public static void asyncInitSdk(Application application, String appKey, String appSecret, AsyncInitListener listener) {
        listener.onFailure();
    }

    public static KeplerApiManager getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter params, OpenAppAction action) {
        action.onStatus(3, url);
    }
}

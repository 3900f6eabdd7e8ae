// Plain stand-in for the Shanyan one-key login SDK's OneKeyLoginManager (com.chuanglan.shanyan_sdk):
// carrier one-key login is not rebuilt. Init and the phone-info prefetch report failure, and opening
// the authorization page reports that it could not open, so the app falls back to its own login.
// The page's theme, its opening and closing are called under the short names the callers use.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.d;

public class OneKeyLoginManager {

    /** The code and message every request reports: no success code. */
    private static final int UNAVAILABLE = -1;
    private static final String UNAVAILABLE_MSG = "one-key login is not available in this build";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(UNAVAILABLE, UNAVAILABLE_MSG);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(UNAVAILABLE, UNAVAILABLE_MSG);
    }

    /** Sets the authorization page's theme; no page is shown. */
    public void a(d uiConfig) {
    }

    /** Opens the authorization page: it cannot open, and no login result follows. */
    public void a(boolean autoFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openListener.a(UNAVAILABLE, UNAVAILABLE_MSG);
    }

    /** Closes the authorization page; none is open. */
    public void c() {
    }
}

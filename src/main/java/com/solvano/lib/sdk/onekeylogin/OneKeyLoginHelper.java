/*
 * ARouter service for one-key login. startOneKeyLogin takes an options map, a customId and a
 * OneKeyLoginCallback for token outcomes, and preloadLoginToken is a separate call with no
 * arguments. setOneKeyListener registers a OneKeyListener apart from the per-call callback.
 */
package com.solvano.lib.sdk.onekeylogin;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

public interface OneKeyLoginHelper extends IProvider {

    /**
     * customId is a boxed Integer, so callers may pass null; what null means is left to the
     * implementation.
     */
    void startOneKeyLogin(Context context, Map<String, Object> map, Integer customId, OneKeyLoginCallback keyLoginCallback);

    void preloadLoginToken();

    void setOneKeyListener(OneKeyListener listener);

    /**
     * Each method returns a boolean to the implementation, and the interface does not fix what
     * true or false means.
     */
    interface OneKeyLoginCallback {
        boolean shouldInterceptLogin();

        boolean onTokenResult(int resultCode, String msg);

        boolean onTokenFailure(int resultCode, String msg);
    }
}

/*
 * Callback that WeexBroadcastReceiver invokes on a "js_framework_reload" broadcast.
 */
package com.solvano.weex.debug;

public interface WxReloadListener {
    void onReload();
}

/*
 * Callback that WeexBroadcastReceiver invokes on the SDK's debug instance-refresh broadcast.
 */
package com.solvano.weex.debug;

public interface WxRefreshListener {
    void onRefresh();
}

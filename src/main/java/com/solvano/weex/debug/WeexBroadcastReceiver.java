/*
 * Routes weex debug broadcasts to optional listeners: the SDK's instance-refresh action goes to
 * the refresh listener, and the "js_framework_reload" action goes to the reload listener.
 */
package com.solvano.weex.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public class WeexBroadcastReceiver extends BroadcastReceiver {
    private WxReloadListener reloadListener;
    private WxRefreshListener refreshListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unset listeners and any other action are silently ignored; a null action matches neither
        // branch.
        if (WXSDKInstance.ACTION_DEBUG_INSTANCE_REFRESH.equals(intent.getAction())) {
            if (refreshListener != null) refreshListener.onRefresh();
        } else if ("js_framework_reload".equals(intent.getAction())) {
            if (reloadListener != null) reloadListener.onReload();
        }
    }

    public void setReloadListener(WxReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setRefreshListener(WxRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}

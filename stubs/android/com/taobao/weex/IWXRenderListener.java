// Plain stand-in for the Weex SDK's IWXRenderListener (com.taobao.weex): how an instance reports
// its render to the page that owns it. The stand-in engine renders no script (see WXSDKInstance).
package com.taobao.weex;

import android.view.View;

public interface IWXRenderListener {

    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onRefreshSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}

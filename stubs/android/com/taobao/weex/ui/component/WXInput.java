// Plain stand-in for the Weex SDK's WXInput (com.taobao.weex.ui.component): the text-input
// component, on a WXEditText.
package com.taobao.weex.ui.component;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.WXEditText;

public class WXInput extends WXComponent<WXEditText> {

    public WXInput(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected WXEditText initComponentHostView(Context context) {
        return new WXEditText(context);
    }

    /** The input type the page asks for ("text", "password", ...). */
    public void setType(String type) {
    }

    protected void onHostViewInitialized(WXEditText host) {
    }
}

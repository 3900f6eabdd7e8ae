// Plain stand-in for the Weex SDK's WXComponent (com.taobao.weex.ui.component): the base of a
// native view that page scripts place. The stand-in engine runs no script, so it creates no
// component and lays none out: no component has a host view, ref or styles from a page.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXStyle;
import com.taobao.weex.ui.action.BasicComponentData;

public class WXComponent<T extends View> {

    private final WXSDKInstance instance;
    private final WXStyle styles = new WXStyle();

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this.instance = instance;
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    /** Applies a property from the page; true when the component knows it. */
    protected boolean setProperty(String key, Object param) {
        return false;
    }

    protected void onCreate() {
    }

    protected void onFinishLayout() {
    }

    public void destroy() {
    }

    /** The view laid out for this component: none without a renderer. */
    public T getHostView() {
        return null;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return instance.getContext();
    }

    /** The page's reference to this component: none without a renderer. */
    public String getRef() {
        return null;
    }

    public WXStyle getStyles() {
        return styles;
    }
}

// Plain stand-in for the Weex SDK's WXSDKEngine (com.taobao.weex): the Weex JS renderer is not
// rebuilt. Initialising and registering modules and components succeed and do nothing, since no
// script ever runs to use them; reload has no JS framework to reload.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

public class WXSDKEngine {

    public static void initialize(Application application, InitConfig config) {
    }

    public static void registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
    }

    public static void registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
    }

    public static void reload() {
    }
}

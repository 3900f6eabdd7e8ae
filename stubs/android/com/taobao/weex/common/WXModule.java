// Plain stand-in for the Weex SDK's WXModule (com.taobao.weex.common): the base of a module that
// page scripts call; registered through WXSDKEngine.registerModule. The engine gives each module
// the instance (page) that calls it.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {

    public WXSDKInstance mWXSDKInstance;
}

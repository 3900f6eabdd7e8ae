// Plain stand-in for the Weex SDK's WXModule (com.taobao.weex.common): the base of a module that
// page scripts call; registered through WXSDKEngine.registerModule.
package com.taobao.weex.common;

public class WXModule {
}

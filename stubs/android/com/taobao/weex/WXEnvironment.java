// Plain stand-in for the Weex SDK's WXEnvironment (com.taobao.weex): the engine's global debug
// settings. The stand-in engine keeps them but has no log or remote debugger to apply them to.
package com.taobao.weex;

import com.taobao.weex.utils.LogLevel;

public class WXEnvironment {

    public static LogLevel sLogLevel;
    public static boolean sRemoteDebugMode;
    public static String sRemoteDebugProxyUrl;
    private static boolean openDebugLog;

    public static void setOpenDebugLog(boolean open) {
        openDebugLog = open;
    }
}

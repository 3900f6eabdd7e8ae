// Plain stand-in for the Weex SDK's WXRenderStrategy (com.taobao.weex.common).
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}

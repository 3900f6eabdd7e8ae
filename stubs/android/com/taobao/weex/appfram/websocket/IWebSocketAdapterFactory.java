// Plain stand-in for the Weex SDK's IWebSocketAdapterFactory (com.taobao.weex.appfram.websocket).
package com.taobao.weex.appfram.websocket;

public interface IWebSocketAdapterFactory {

    IWebSocketAdapter createWebSocketAdapter();
}

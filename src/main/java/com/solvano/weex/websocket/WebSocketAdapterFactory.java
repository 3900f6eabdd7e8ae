/*
 * Gives Weex a new WebSocketAdapter on each call, so each connection has its own listener, socket
 * and client.
 */
package com.solvano.weex.websocket;

import com.taobao.weex.appfram.websocket.IWebSocketAdapter;
import com.taobao.weex.appfram.websocket.IWebSocketAdapterFactory;

public class WebSocketAdapterFactory implements IWebSocketAdapterFactory {
    @Override
    public IWebSocketAdapter createWebSocketAdapter() {
        return new WebSocketAdapter();
    }
}

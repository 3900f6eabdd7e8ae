// Plain stand-in for the Weex SDK's IWebSocketAdapter (com.taobao.weex.appfram.websocket): the
// WebSocket that page scripts use, implemented by the app.
package com.taobao.weex.appfram.websocket;

public interface IWebSocketAdapter {

    void connect(String url, String protocol, EventListener listener);

    void send(String data);

    void close(int code, String reason);

    void destroy();

    interface EventListener {
        void onOpen();

        void onMessage(String data);

        void onClose(int code, String reason, boolean wasClean);

        void onError(String msg);
    }
}

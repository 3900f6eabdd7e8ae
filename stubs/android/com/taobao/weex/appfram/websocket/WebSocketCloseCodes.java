// Plain stand-in for the Weex SDK's WebSocketCloseCodes (com.taobao.weex.appfram.websocket): the
// WebSocket close codes of RFC 6455 that the app sends.
package com.taobao.weex.appfram.websocket;

public enum WebSocketCloseCodes {
    CLOSE_NORMAL(1000),
    CLOSE_GOING_AWAY(1001);

    private final int code;

    WebSocketCloseCodes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

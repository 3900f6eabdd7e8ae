/*
 * Bridges Weex WebSocket calls to an OkHttp WebSocket. connect builds the request with an optional
 * subprotocol header, reports the URL and headers to the shared tracker, and opens the socket. The
 * socket callbacks forward text, close and error events to the Weex listener and log each one with
 * the tracker. send, close and destroy act only once a socket exists. One adapter holds one
 * listener and one socket, so a later connect replaces both.
 */
package com.solvano.weex.websocket;

import android.support.annotation.Nullable;

import com.taobao.weex.appfram.websocket.IWebSocketAdapter;
import com.taobao.weex.appfram.websocket.WebSocketCloseCodes;
import com.taobao.weex.http.Status;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketAdapter implements IWebSocketAdapter {

    /**
     * The listener, socket and tracker are all assigned in connect; before connect the socket is
     * null and send only reports "not ready".
     */
    private EventListener listener;
    private WebSocket socket;
    private WebSocketTracker tracker;

    @Override
    public void connect(final String url, @Nullable String protocol, EventListener listener) {
        this.listener = listener;
        tracker = WebSocketTracker.getInstance();
        // Each connect builds a new OkHttpClient; no client is shared between adapters.
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        if (protocol != null) {
            builder.addHeader("Sec-WebSocket-Protocol", protocol);
        }
        builder.url(url);
        tracker.trackConnect(url);
        Request request = builder.build();
        Headers headers = request.headers();
        Map<String, String> headerMap = new HashMap<>();
        Set<String> headerKeys = headers.names();
        // Header values are flattened with List.toString. For example, a header with the single
        // value "chat" is recorded as "[chat]".
        for (String key : headerKeys) {
            headerMap.put(key, headers.values(key).toString());
        }
        tracker.trackHeaders(headerMap, null);
        // The socket returned here is stored right away, so send can be called before onOpen;
        // onOpen then reassigns it from the callback argument.
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                WebSocketAdapter.this.socket = webSocket;
                WebSocketAdapter.this.listener.onOpen();
                Headers headers = response.headers();
                Map<String, String> headerMap = new HashMap<>();
                Set<String> headerKeys = headers.names();
                for (String key : headerKeys) {
                    headerMap.put(key, headers.values(key).toString());
                }
                // The status text is looked up from the response code turned into a string, for
                // example 101 becomes "101".
                tracker.trackOpen(response.code(), Status.getStatusText(String.valueOf(response.code())), headerMap);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                WebSocketAdapter.this.listener.onMessage(text);
                tracker.trackMessage(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                // Binary frames go only to the tracker; the Weex listener never receives them.
                super.onMessage(webSocket, bytes);
                tracker.trackBinary(bytes.toByteArray());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                // A close in progress is reported as a text message, not as a close event; onClose
                // is sent only from onClosed.
                WebSocketAdapter.this.listener.onMessage("webSocket连接关闭中");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                WebSocketAdapter.this.listener.onClose(code, reason, true);
                tracker.trackClose();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                t.printStackTrace();
                // An EOFException counts as a normal close: the listener gets CLOSE_NORMAL's code
                // and enum name, and the tracker logs a close instead of an error.
                if (t instanceof EOFException) {
                    WebSocketAdapter.this.listener.onClose(WebSocketCloseCodes.CLOSE_NORMAL.getCode(), WebSocketCloseCodes.CLOSE_NORMAL.name(), true);
                    tracker.trackClose();
                } else {
                    // The message passed on here is t.getMessage(), which can be null.
                    WebSocketAdapter.this.listener.onError(t.getMessage());
                    tracker.trackError(t.getMessage());
                }
            }
        });
    }

    @Override
    public void send(String data) {
        if (socket != null) {
            try {
                // OkHttp's send returns false instead of throwing when it cannot queue the
                // message. That case, and any exception, goes to both the listener and the
                // tracker.
                if (socket.send(data)) {
                    tracker.trackSend(data);
                } else {
                    reportError("WebSocket send failed");
                    tracker.trackError("WebSocket send failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
                reportError(e.getMessage());
                tracker.trackError(e.getMessage());
            }
        } else {
            // This path reports to the listener only; the tracker is not called.
            reportError("WebSocket is not ready");
        }
    }

    @Override
    public void close(int code, String reason) {
        if (socket != null) {
            try {
                // This only starts the close handshake; the listener hears about it later through
                // onClosing and onClosed.
                socket.close(code, reason);
            } catch (Exception e) {
                e.printStackTrace();
                reportError(e.getMessage());
            }
        }
    }

    @Override
    public void destroy() {
        if (socket != null) {
            try {
                // Closes with the going-away code and its enum name. Unlike close, a failure here
                // is printed but not reported to the listener.
                socket.close(WebSocketCloseCodes.CLOSE_GOING_AWAY.getCode(), WebSocketCloseCodes.CLOSE_GOING_AWAY.name());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void reportError(String errorMessage) {
        // The field is read once into a local variable, so the null check and the call use the
        // same reference.
        EventListener listener = this.listener;
        if (listener != null) {
            listener.onError(errorMessage);
        }
    }
}

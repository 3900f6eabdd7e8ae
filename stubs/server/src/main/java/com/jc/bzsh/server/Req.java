package com.jc.bzsh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** One request: its JSON body (an object, or empty) and query, read by the JSON names the app sends. */
final class Req {

    final AppServer server;
    final Store store;
    final String method;
    final URI uri;
    final JsonObject body;
    private final Headers headers;

    Req(AppServer server, String method, URI uri, Headers headers, byte[] bytes) {
        this.server = server;
        this.store = server.store;
        this.method = method;
        this.uri = uri;
        this.headers = headers;
        JsonObject parsed = new JsonObject();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            parsed = JsonParser.parseString(text).getAsJsonObject();
        }
        this.body = parsed;
        String query = uri.getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && !body.has(pair.substring(0, eq))) {
                    body.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first of these fields that is a non-empty value, as text; null when none is. */
    String s(String... keys) {
        for (String key : keys) {
            JsonElement e = body.get(key);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                return e.getAsString();
            }
        }
        return null;
    }

    /** A field that the request must carry. */
    String need(String key, String missing) {
        String value = s(key);
        if (value == null) {
            throw AppServer.refuse(missing);
        }
        return value;
    }

    int i(String key, int otherwise) {
        String value = s(key);
        try {
            return value == null ? otherwise : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    JsonArray arr(String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    List<String> strings(String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(key)) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** The phone number, under whichever name the request's class gives it. */
    String mobile() {
        return s("mobile", "username", "telephone");
    }

    /** The token the request carries: in a header, or in the body under one of the app's names. */
    String token() {
        for (String name : new String[]{"x-auth-token", "token", "xAuthToken", "authToken", "Authorization"}) {
            String h = headers.getFirst(name);
            if (h != null && !h.replace("Bearer", "").trim().isEmpty()) {
                return h.replace("Bearer", "").trim();
            }
        }
        return s("x-auth-token", "token", "xAuthToken", "authToken");
    }

    /** The logged-in user: the request must carry a token the server issued and has not replaced. */
    Store.User user() {
        Store.User user = store.byToken(token());
        if (user == null) {
            throw new AppServer.ApiException("-1", "登录已失效，请重新登录", null);
        }
        return user;
    }

    /**
     * The user a request names: by its token when it carries one (which must then be valid), else
     * by the user id, customer id or phone number it sends.
     */
    Store.User member() {
        Store.User user = memberOrNull();
        if (user == null) {
            throw new AppServer.ApiException("-1", "请先登录", null);
        }
        return user;
    }

    /** As {@link #member()}, but null when the request names no user at all. */
    Store.User memberOrNull() {
        if (token() != null) {
            return user();
        }
        Store.User user = store.byUserId(s("userId"));
        if (user == null) {
            user = store.byCustomerId(s("customerId"));
        }
        if (user == null) {
            user = store.byMobile(mobile());
        }
        if (user == null && (s("userId") != null || s("customerId") != null || mobile() != null)) {
            throw new AppServer.ApiException("-1", "请先登录", null);
        }
        return user;
    }
}

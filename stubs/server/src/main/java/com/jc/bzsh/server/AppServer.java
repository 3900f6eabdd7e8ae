package com.jc.bzsh.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server: a small working replacement of the endpoints that the app's
 * Retrofit interfaces call, keeping its state in memory. It serves HTTPS on port 443 with the
 * certificate the build makes (server.p12 on the class path), answering every host name of
 * UrlConfig. When the JVM names a hosts file ({@code -Djdk.net.hosts.file=...}), the server binds
 * a loopback address of its own and writes that file, pointing each host name at it; otherwise it
 * binds 127.0.0.1. Requests are matched on the end of their path, so any base path of the app's
 * clients reaches the same endpoint. Replies use the app's envelope {status, msg, data}: status
 * "1" is success, "0" a refusal with a message, "-1" an unknown or expired token.
 */
public final class AppServer {

    public static final String[] HOSTS = {"card-app.example", "card-app-pre.example", "card-esp.example",
            "bss.example", "card.example", "ecard.example", "sc-import.example", "cdn-wxhk.example"};
    static final String BASE = "https://card-app.example/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static AppServer running;

    private final HttpsServer https;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    final Store store = new Store();
    private final BackOffice backOffice = new BackOffice(this);
    WeexApi weex;
    final Map<String, Endpoint> routes = new LinkedHashMap<>();
    private final Map<String, Endpoint> prefixes = new LinkedHashMap<>();

    /** Starts the server once per JVM and returns it; later calls return the running one. */
    public static synchronized AppServer start() throws IOException {
        if (running == null) {
            running = new AppServer();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.https.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** The running server, or null. */
    public static synchronized AppServer get() {
        return running;
    }

    /** The server's state: what the app has changed, and the SMS codes it has sent. */
    public Store store() {
        return store;
    }

    /** The operator's and outside services' side of the server. */
    public BackOffice backOffice() {
        return backOffice;
    }

    public InetAddress address() {
        return https.getAddress().getAddress();
    }

    private AppServer() throws IOException {
        new AccountApi(this);
        new HomeApi(this);
        new ShopApi(this);
        new MessageApi(this);
        new WeexApi(this);
        String hostsFile = System.getProperty("jdk.net.hosts.file");
        https = bind(hostsFile != null);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::exchange);
        https.setExecutor(executor);
        https.start();
        if (hostsFile != null) {
            StringBuilder lines = new StringBuilder("127.0.0.1 localhost\n");
            for (String host : HOSTS) {
                lines.append(address().getHostAddress()).append(' ').append(host).append('\n');
            }
            Files.write(Paths.get(hostsFile), lines.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Port 443 on 127.0.0.1, or on a free loopback address of its own when it writes the hosts file. */
    private static HttpsServer bind(boolean ownAddress) throws IOException {
        Random random = new Random();
        for (int attempt = 0; ; attempt++) {
            byte[] ip = {127, 0, 0, 1};
            if (ownAddress) {
                ip = new byte[]{127, (byte) (1 + random.nextInt(250)), (byte) random.nextInt(256), (byte) (1 + random.nextInt(250))};
            }
            try {
                return HttpsServer.create(new InetSocketAddress(InetAddress.getByAddress(ip), 443), 0);
            } catch (BindException e) {
                if (!ownAddress || attempt == 20) {
                    throw e;
                }
            }
        }
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream("/server.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("no server certificate", e);
        }
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** An endpoint for every path under a folder, such as static files. */
    void prefix(String folder, Endpoint endpoint) {
        prefixes.put(folder, endpoint);
    }

    /** The endpoint whose path ends the request path, the longest first. */
    Endpoint find(String path) {
        for (Map.Entry<String, Endpoint> e : prefixes.entrySet()) {
            if (path.contains("/" + e.getKey() + "/")) {
                return e.getValue();
            }
        }
        Endpoint found = null;
        int length = -1;
        for (Map.Entry<String, Endpoint> e : routes.entrySet()) {
            String key = e.getKey();
            if ((path.equals("/" + key) || path.endsWith("/" + key)) && key.length() > length) {
                found = e.getValue();
                length = key.length();
            }
        }
        return found;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            Endpoint endpoint = find(uri.getPath());
            byte[] body = readAll(ex.getRequestBody());
            if (endpoint == null) {
                reply(ex, 404, "application/json;charset=UTF-8", envelope("0", "接口不存在", null));
                return;
            }
            Object result;
            String status = "1";
            String msg = "成功";
            try {
                Req req = new Req(this, ex.getRequestMethod(), uri, ex.getRequestHeaders(), body);
                synchronized (store) {
                    result = endpoint.handle(req);
                }
            } catch (ApiException e) {
                status = e.status;
                msg = e.getMessage();
                result = e.data;
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                reply(ex, raw.bytes == null ? 404 : 200, raw.type, raw.bytes == null ? new byte[0] : raw.bytes);
            } else {
                if (result instanceof Msg) {
                    msg = ((Msg) result).msg;
                    result = ((Msg) result).data;
                }
                reply(ex, 200, "application/json;charset=UTF-8", envelope(status, msg, result));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "application/json;charset=UTF-8", envelope("0", "系统繁忙", null));
        } finally {
            ex.close();
        }
    }

    private static byte[] envelope(String status, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        reply.put("data", data);
        return GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /**
     * The server's clock. Read through java.time, so that the server keeps real time inside a
     * Robolectric sandbox too, whose instrumentation replaces direct System.currentTimeMillis calls.
     */
    static long now() {
        return java.time.Instant.now().toEpochMilli();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** One endpoint: returns the reply's data (a map, list, value, Msg, Raw or null). */
    interface Endpoint {
        Object handle(Req req);
    }

    /** A refusal: the envelope gets this status and message. */
    static final class ApiException extends RuntimeException {
        final String status;
        final Object data;

        ApiException(String status, String msg, Object data) {
            super(msg);
            this.status = status;
            this.data = data;
        }
    }

    /** An ordered JSON object from name/value pairs; null values are left out. */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                m.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return m;
    }

    static ApiException refuse(String msg) {
        return new ApiException("0", msg, null);
    }

    /** A successful reply with its own message. */
    static final class Msg {
        final String msg;
        final Object data;

        Msg(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /** A reply that is a file rather than the envelope; null bytes give 404. */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }
}

package com.solvano.lib.http;

import com.solvano.lib.config.UrlConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The app's clients on the base URLs of UrlConfig. A client is kept per base URL, so after
 * UrlConfig switches environment the next call gets a client on the new URL.
 */
public class HttpClientProvider {

    /**
     * The app server's REST root, the same one the launcher's environment query uses.
     */
    private static final String REST_PATH = "appweb/data/ws/rest/";
    /**
     * The shop server's root (the shop scan builds "appweb/my/coupon/..." on the shop URL).
     */
    private static final String SHOP_PATH = "appweb/";
    private static final long TIMEOUT_SECONDS = 30;

    private static final Map<String, ApiClient> CLIENTS = new HashMap<>();
    private static OkHttpClient okHttpClient;

    /**
     * The app server: wallet, login, account, messages and most other interfaces.
     */
    public static ApiClient primaryClient() {
        return client(UrlConfig.getBaseUrl() + REST_PATH);
    }

    /**
     * The ESP app server (contract signing and VIP coupons).
     */
    public static ApiClient secondaryClient() {
        return client(UrlConfig.getEspAppUrl() + SHOP_PATH);
    }

    /**
     * The shop server (goods, cart, orders and the order badge).
     */
    public static ApiClient tertiaryClient() {
        return client(UrlConfig.getShopUrl() + SHOP_PATH);
    }

    private static synchronized ApiClient client(String baseUrl) {
        ApiClient client = CLIENTS.get(baseUrl);
        if (client == null) {
            // All clients share one OkHttp client, so they share its connection pool.
            if (okHttpClient == null) {
                okHttpClient = ApiClient.buildHttpClient(TIMEOUT_SECONDS);
            }
            client = new ApiClient(baseUrl, okHttpClient);
            CLIENTS.put(baseUrl, client);
        }
        return client;
    }
}

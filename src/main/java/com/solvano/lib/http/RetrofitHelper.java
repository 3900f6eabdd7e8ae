package com.solvano.lib.http;

import okhttp3.OkHttpClient;

/**
 * An ApiClient on the caller's base URL and OkHttp client (the Weex services).
 */
public class RetrofitHelper extends ApiClient {

    public RetrofitHelper(String baseUrl, OkHttpClient client) {
        super(baseUrl, client);
    }
}

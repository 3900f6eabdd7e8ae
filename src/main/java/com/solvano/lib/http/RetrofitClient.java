package com.solvano.lib.http;

import okhttp3.OkHttpClient;

/**
 * An ApiClient for a caller that builds its own OkHttp client, such as the launcher's environment
 * query with ApiClient.buildHttpClient.
 */
public class RetrofitClient extends ApiClient {

    public RetrofitClient(String baseUrl, OkHttpClient client) {
        super(baseUrl, client);
    }
}

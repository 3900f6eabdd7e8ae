/*
 * Supplies WeexApi instances over one OkHttp client built at class load. The RetrofitHelper is
 * created lazily on the first weexApi call from the Apis base URL and that client, then reused, so
 * the base URL is fixed for the rest of the process.
 */
package com.solvano.weex.data;

import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.http.RetrofitHelper;
import com.solvano.lib.http.interceptor.HttpLogger;
import com.solvano.lib.http.interceptor.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiProvider {

    private static RetrofitHelper SERVICE;

    private static final OkHttpClient defaultClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        // Full request and response bodies are logged only when UrlConfig.isSignEnabled() is true
        // at class load.
        if (UrlConfig.isSignEnabled()) {
            LoggerInterceptor logInterceptor = new LoggerInterceptor(new HttpLogger());
            logInterceptor.setLevel(LoggerInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);
        }
        defaultClient = builder.build();
    }

    public synchronized static WeexApi weexApi() {
        if (SERVICE == null) {
            SERVICE = new RetrofitHelper(Apis.getWeexBase(), defaultClient);
        }
        return SERVICE.create(WeexApi.class);
    }

}

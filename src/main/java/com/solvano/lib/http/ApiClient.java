package com.solvano.lib.http;

import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.http.converter.ResponseConverterFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * One Retrofit on one base URL. Replies are read by ResponseConverterFactory, so every
 * GFBResponse keeps its data's text for ofDataString, and callbacks run on the main thread, where
 * ResponseCallback updates the views.
 */
public class ApiClient implements HttpService {

    private static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            MainThread2.getInstance().post(command);
        }
    };

    private final Retrofit retrofit;

    /**
     * The base URL must end with "/", since the interfaces' paths are relative to it.
     */
    public ApiClient(String baseUrl, OkHttpClient client) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ResponseConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();
    }

    /**
     * Each call returns a new proxy; callers may keep it.
     */
    @Override
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * A client whose connect, read and write timeouts are each timeoutSeconds.
     */
    public static OkHttpClient buildHttpClient(long timeoutSeconds) {
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }
}

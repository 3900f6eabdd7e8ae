package com.solvano.lib.http.interceptor;

import android.util.Log;

/**
 * Writes LoggerInterceptor's lines to the Android log under the tag "HttpLogger".
 */
public class HttpLogger implements LoggerInterceptor.Logger {

    @Override
    public void log(String message) {
        Log.d("HttpLogger", message);
    }
}

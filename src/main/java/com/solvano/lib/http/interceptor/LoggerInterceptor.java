/*
 * An OkHttp interceptor that forwards calls untouched at NONE. At BODY it writes the request line,
 * request body, reply line with elapsed time and reply body to a pluggable Logger. The level is
 * volatile, so a setLevel from another thread applies from the next call on.
 */
package com.solvano.lib.http.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each call through its Logger: nothing at Level.NONE (the default); at Level.BODY the
 * request line and body, then the reply's status, time taken and body.
 */
public class LoggerInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public LoggerInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        logger.log("--> " + request.method() + " " + request.url());
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            // The body is written into a separate buffer, so the request itself is left as it was
            // for the real send.
            logger.log(buffer.readString(charset(requestBody.contentType())));
        }

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // nanoTime is monotonic; dividing by 1000000 gives whole milliseconds, so 2500000 ns logs
        // as 2ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        logger.log("<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // Reads the whole body into the source's buffer, so the caller can still read it.
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE);
            // Reading a clone consumes only the copy, so the buffered bytes stay in place for the
            // caller.
            logger.log(source.buffer().clone().readString(charset(responseBody.contentType())));
        }
        return response;
    }

    private static Charset charset(MediaType contentType) {
        // Falls back to UTF-8 when there is no content type or when it names no charset.
        Charset charset = contentType != null ? contentType.charset(UTF8) : null;
        return charset != null ? charset : UTF8;
    }
}

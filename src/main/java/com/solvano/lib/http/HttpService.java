package com.solvano.lib.http;

/**
 * A service that builds Retrofit interfaces against its own base URL.
 */
public interface HttpService {

    <T> T create(Class<T> service);
}

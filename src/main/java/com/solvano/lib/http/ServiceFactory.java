package com.solvano.lib.http;

/**
 * Builds the message centre's interface on the app server.
 */
public class ServiceFactory {

    public static <T> T create(Class<T> service) {
        return HttpManager.create(service);
    }
}

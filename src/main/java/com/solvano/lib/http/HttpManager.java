package com.solvano.lib.http;

/**
 * The services the modules build their interfaces from.
 */
public class HttpManager {

    /**
     * An interface on the app server.
     */
    public static <T> T create(Class<T> service) {
        return HttpClientProvider.primaryClient().create(service);
    }

    /**
     * The app server, for the account module's device, push and agreement calls.
     */
    public static HttpService getEtakeService() {
        return HttpClientProvider.primaryClient();
    }

    public static HttpService getShoppingService() {
        return HttpClientProvider.tertiaryClient();
    }

    public static HttpService getNewShoppingService() {
        return HttpClientProvider.secondaryClient();
    }
}

/*
 * Three static accessors that delegate straight to HttpClientProvider for its primary, secondary
 * and tertiary ApiClient, with no fields, caching or wrapping here.
 */
package com.altevia.gfb.data.remote;

import com.solvano.lib.http.ApiClient;
import com.solvano.lib.http.HttpClientProvider;

public class HttpClients {

    public static ApiClient getPrimaryClient() {
        return HttpClientProvider.primaryClient();
    }

    public static ApiClient getSecondaryClient() {
        return HttpClientProvider.secondaryClient();
    }

    public static ApiClient getTertiaryClient() {
        return HttpClientProvider.tertiaryClient();
    }
}

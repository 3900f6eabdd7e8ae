package com.solvano.web.data;

import com.solvano.lib.http.ApiClient;

public class ApiProvider {

    /**
     * Returns the AjqhApi service as produced by ApiClient.create on each call.
     */
    public static AjqhApi ajqhApi() {
        return ApiClient.create(AjqhApi.class);
    }
}

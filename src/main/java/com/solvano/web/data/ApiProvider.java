package com.solvano.web.data;

import com.solvano.lib.http.HttpManager;

public class ApiProvider {

    /**
     * Returns the AjqhApi service as produced by HttpManager.create on each call.
     */
    public static AjqhApi ajqhApi() {
        return HttpManager.create(AjqhApi.class);
    }
}

package com.solvano.shopping.data;

import com.solvano.lib.http.HttpManager;

/**
 * ShopApi is built on the shopping service, AjqhApi on the app server.
 */
public class ApiProvider {

    /**
     * Each call builds a new proxy; callers may keep the result.
     */
    public static ShopApi shopApi() {
        return HttpManager.getShoppingService().create(ShopApi.class);
    }

    public static AjqhApi ajqhApi() {
        return HttpManager.create(AjqhApi.class);
    }
}

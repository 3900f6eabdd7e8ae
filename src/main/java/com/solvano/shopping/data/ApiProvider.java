package com.solvano.shopping.data;

import com.solvano.lib.http.c;

/**
 * ShopApi and AjqhApi come from different methods of c.
 */
public class ApiProvider {

    /**
     * Each call goes back to c.a; callers may keep the result.
     */
    public static ShopApi shopApi() {
        return c.a(ShopApi.class);
    }

    public static AjqhApi ajqhApi() {
        return c.b(AjqhApi.class);
    }
}

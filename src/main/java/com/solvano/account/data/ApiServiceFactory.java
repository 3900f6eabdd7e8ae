/*
 * Static pass-throughs to HttpManager's shopping, Etake and new-shopping HttpService instances;
 * ApiProvider uses the Etake one for UserAbortApi.
 */
package com.solvano.account.data;

import com.solvano.lib.http.HttpManager;
import com.solvano.lib.http.HttpService;

public class ApiServiceFactory {
    public static HttpService getShoppingApiService() {
        return HttpManager.getShoppingService();
    }

    public static HttpService getEtakeApiService() {
        return HttpManager.getEtakeService();
    }

    public static HttpService getNewShoppingApiService(){
        return HttpManager.getNewShoppingService();
    }
}

/*
 * Static factories for the account APIs: LoginSystemApi comes from HttpManager.create,
 * UserAbortApi from the Etake HttpService.
 */
package com.solvano.account.data;

import com.solvano.lib.http.HttpManager;

public class ApiProvider {


    public static LoginSystemApi loginSystemApi() {
        return HttpManager.create(LoginSystemApi.class);
    }

    public static UserAbortApi userAbortApi() {
        return ApiServiceFactory.getEtakeApiService().create(UserAbortApi.class);
    }
}

/*
 * Obtains the message Api implementation from the shared ServiceFactory.
 */
package com.solvano.message.data;

import com.solvano.lib.http.ServiceFactory;

public class ApiProvider2 {
    public static Api createApi() {
        return ServiceFactory.create(Api.class);
    }
}

/*
 * Request body for the account-message and unread-count queries, carrying customer id, auth token
 * and a sys value. SerializedName writes the token into the body under the x-auth-token key.
 */
package com.solvano.message.data;

import com.google.gson.annotations.SerializedName;

public class ReqMessageQuery {

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("x-auth-token")
    private String authToken;

    @SerializedName("sys")
    private String sys;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }
}

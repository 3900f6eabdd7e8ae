/*
 * Holds a user id and statusStr, both strings, written only through setters.
 */
package com.solvano.shopping.data.req;

public class ReqShopOrder {
    private String userId;
    private String statusStr;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }
}

/*
 * Holds a token, a user id and a list of order ids. setOrderList keeps the given list itself, so
 * later changes to that list show through.
 */
package com.solvano.shopping.data.req;

import java.util.List;

public class ReqInitPay {
    private String token;
    private String userId;
    private List<String> orderList;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderList(List<String> orderList) {
        this.orderList = orderList;
    }
}

/*
 * Holds an order id and a user id as strings, set only through setters.
 */
package com.solvano.shopping.data.req;

public class ReqRefundInfo {
    private String orderId;
    private String userId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

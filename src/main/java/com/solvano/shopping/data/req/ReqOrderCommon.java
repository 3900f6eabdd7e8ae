package com.solvano.shopping.data.req;

/** Body naming an order of the user (and the user alone, for the cart). */
public class ReqOrderCommon {
    private String userId;
    private String token;
    private String orderId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

/*
 * Holds just an order id, set through its only setter.
 */
package com.solvano.shopping.data.req;

public class ReqOrderDetials {
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

/*
 * Points the inherited getOrderId and setOrderId at its own orderList field, so through these
 * methods the order id is read from and written to orderList.
 */
package com.solvano.shopping.data.req;

public class ReqPaymentState extends ReqOrderCommon {


    private String orderList;

    @Override
    public String getOrderId() {
        return orderList;
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderList = orderId;
    }
}

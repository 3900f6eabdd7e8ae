/*
 * Holds an order id and a user id along with a reason and a memo. Each is a string set only
 * through its setter and null until set.
 */
package com.solvano.shopping.data.req;

public class ReqRefundApply {
    private String orderId;
    private String userId;
    private String reason;
    private String memo;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}

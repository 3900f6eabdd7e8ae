/*
 * Holds a user id, an order id and a refund id, together with logisticsName and logisticsNo. All
 * are strings, set through setters only.
 */
package com.solvano.shopping.data.req;

public class ReqSubLogistics {
    private String userId;
    private String orderId;
    private String refundId;
    private String logisticsName;
    private String logisticsNo;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setLogisticsName(String logisticsName) {
        this.logisticsName = logisticsName;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }
}

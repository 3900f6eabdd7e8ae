/*
 * Holds a refund reply's reason and memo texts, for reading only.
 */
package com.solvano.shopping.data.resp;

public class RespRefundInfo {
    private String reason;
    private String memo;

    public String getReason() {
        return reason;
    }

    public String getMemo() {
        return memo;
    }
}

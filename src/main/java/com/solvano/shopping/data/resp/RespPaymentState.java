/*
 * Holds a single payment status string behind a getter and setter.
 */
package com.solvano.shopping.data.resp;

public class RespPaymentState {

    private String pstatus;

    public String getPstatus() {
        return pstatus;
    }

    public void setPstatus(String pstatus) {
        this.pstatus = pstatus;
    }
}

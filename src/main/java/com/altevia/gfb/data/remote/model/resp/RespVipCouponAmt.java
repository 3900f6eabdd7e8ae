/*
 * Carries a single total coupon amount, a public double also reachable through its getter and
 * setter.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespVipCouponAmt {

    public double totalCouponAmt;

    public double getTotalCouponAmt() {
        return totalCouponAmt;
    }

    public void setTotalCouponAmt(double totalCouponAmt) {
        this.totalCouponAmt = totalCouponAmt;
    }
}

package com.solvano.shopping.data.req;

/** Body of receiveDiscountCoupon; no caller builds one yet. */
public class ReqReceiveDiscountCoupon {
}

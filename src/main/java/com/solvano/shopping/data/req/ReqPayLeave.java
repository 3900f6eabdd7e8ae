package com.solvano.shopping.data.req;

/** Body of paymentLeave: the user's orders (their ids joined by commas) left unpaid. */
public class ReqPayLeave extends ReqOrderCommon {
}

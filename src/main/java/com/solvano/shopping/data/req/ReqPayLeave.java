package com.solvano.shopping.data.req;

/** Body of paymentLeave; no caller builds one yet. */
public class ReqPayLeave {
}

package com.solvano.shopping.data.req;

/** Body of payWay and paymentAffirm; no caller builds one yet. */
public class ReqPayWay {
}

package com.solvano.shopping.data.req;

/** Body of getLimitedTimePurchaseGoods; no caller builds one yet. */
public class ReqLimitedTimePurchaseGoods {
}

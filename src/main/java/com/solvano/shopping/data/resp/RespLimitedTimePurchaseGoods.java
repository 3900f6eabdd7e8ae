package com.solvano.shopping.data.resp;

/** Reply of getLimitedTimePurchaseGoods; no caller reads one yet. */
public class RespLimitedTimePurchaseGoods {
}

package com.solvano.shopping.data.resp;

/** Reply of getLimitedTimePurchaseTimeLines; no caller reads one yet. */
public class RespLimitedTimePurchase {
}

package com.solvano.shopping.data.req;

/** Body of getCrazeGoods and getPopularSGoods; no caller builds one yet. */
public class ReqCrazeGoods {
}

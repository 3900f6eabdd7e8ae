package com.solvano.shopping.data.req;

/** Body of the search calls; no caller builds one yet. */
public class ReqSearchGoods {
}

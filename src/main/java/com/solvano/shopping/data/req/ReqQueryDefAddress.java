package com.solvano.shopping.data.req;

/** Body of queryDefAddress; no caller builds one yet. */
public class ReqQueryDefAddress {
}

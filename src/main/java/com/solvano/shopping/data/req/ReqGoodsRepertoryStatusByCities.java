package com.solvano.shopping.data.req;

/** Body of getGoodsRepertoryByCities; no caller builds one yet. */
public class ReqGoodsRepertoryStatusByCities {
}

package com.solvano.shopping.data.resp;

/** Reply of searchGoods; no caller reads one yet. */
public class RespSearchResult {
}

package com.solvano.shopping.data.resp;

/** Reply of changeSkuValues; no caller reads one yet. */
public class RespSkuChangeInfo {
}

package com.solvano.shopping.data.resp;

/** Reply of getGoodsByCategory; no caller reads one yet. */
public class RespOtherCategoryGoods {
}

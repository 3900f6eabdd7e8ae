package com.solvano.shopping.data.resp;

/** A banner of RespGoodsList; no reader takes anything from it yet. */
public class RespGoodBannar {
}

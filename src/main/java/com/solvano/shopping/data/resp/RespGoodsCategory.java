package com.solvano.shopping.data.resp;

/** Reply of initCategory; no caller reads one yet. */
public class RespGoodsCategory {
}

package com.solvano.shopping.data.resp;

/** Reply of lookOrderSite; its caller reads nothing from it. */
public class RespOrderSite {
}

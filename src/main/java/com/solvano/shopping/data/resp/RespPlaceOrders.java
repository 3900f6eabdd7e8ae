package com.solvano.shopping.data.resp;

/** Reply of placeOrders; no caller reads one yet. */
public class RespPlaceOrders {
}

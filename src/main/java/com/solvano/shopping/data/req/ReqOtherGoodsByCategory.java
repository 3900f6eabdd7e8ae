package com.solvano.shopping.data.req;

/** Body of getGoodsByCategory; no caller builds one yet. */
public class ReqOtherGoodsByCategory {
}

package com.solvano.shopping.data.resp;

/** Reply of getHomeConfig; no caller reads one yet. */
public class RespHomeConfig {
}

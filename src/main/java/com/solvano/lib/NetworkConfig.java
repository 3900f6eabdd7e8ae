package com.solvano.lib;

public class NetworkConfig {

    /**
     * Establish a connection and timeout for read
     */
    public static final int CONNECT_TIMEOUT = 5 * 1000;
    public static final int READ_TIMEOUT = 1 * 60 * 1000;

    /*
    * 接口版本号 api version
    */
    public static final String API_VERSION = "20";

}

package com.altevia.gfb.data.remote.model.req;

/**
 * A reserved-fund query step: the query type and the city, under the names the login step's
 * form also sends them.
 */
public class ReqReservedCommon {

    private String reqType;
    private String cityCode;

    public ReqReservedCommon(String reqType, String cityCode) {
        this.reqType = reqType;
        this.cityCode = cityCode;
    }
}

/*
 * Holds a type and a mobile number, both strings, with setters only.
 */
package com.solvano.shopping.data.req;

public class ReqPopQuery {
    private String type;
    private String mobile;

    public void setType(String type) {
        this.type = type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

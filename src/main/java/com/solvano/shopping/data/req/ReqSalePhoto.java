/*
 * Adds a single returnImage string to the fields inherited from ReqOrderCommon, stored and
 * returned as given.
 */
package com.solvano.shopping.data.req;

public class ReqSalePhoto extends ReqOrderCommon {

    /**
     * returnImage :
     */

    private String returnImage;
    public String getReturnImage() {
        return returnImage;
    }

    public void setReturnImage(String returnImage) {
        this.returnImage = returnImage;
    }
}

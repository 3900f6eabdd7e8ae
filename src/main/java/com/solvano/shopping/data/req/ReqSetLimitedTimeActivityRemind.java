/*
 * Holds the three strings of a reminder request: a telephone number, a limit goods SKU id and a
 * user id. Each is kept as given with no format check, and any field left unset stays null.
 */
package com.solvano.shopping.data.req;

public class ReqSetLimitedTimeActivityRemind {

    /**
     * telephone :
     * limitGoodsSkuId :
     * userId :
     */

    private String telephone;
    private String limitGoodsSkuId;
    private String userId;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLimitGoodsSkuId() {
        return limitGoodsSkuId;
    }

    public void setLimitGoodsSkuId(String limitGoodsSkuId) {
        this.limitGoodsSkuId = limitGoodsSkuId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

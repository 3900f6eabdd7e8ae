/*
 * Builds the cart selection body: user id and token, plus one IsSelectInfoBean per cart line that
 * pairs a goodsStockId with its isSelect text. The list is kept by reference, so entries added
 * after setIsSelectInfo are still part of it.
 */
package com.solvano.shopping.data.req;

import java.util.List;

/** Body of cart/isSelect: which lines of the user's cart are ticked ("1") or not ("0"). */
public class ReqSyncShoppingCartSelected {
    private String userId;
    private String token;
    private List<IsSelectInfoBean> isSelectInfo;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIsSelectInfo(List<IsSelectInfoBean> isSelectInfo) {
        this.isSelectInfo = isSelectInfo;
    }

    /**
     * Static nested, so entries can be created without an enclosing instance. isSelect is text,
     * not a boolean.
     */
    public static class IsSelectInfoBean {
        private String goodsStockId;
        private String isSelect;

        public void setGoodsStockId(String goodsStockId) {
            this.goodsStockId = goodsStockId;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }
    }
}

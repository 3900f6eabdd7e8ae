/*
 * Two-span home-list row holding guide notices from the shop init response; the list stays null
 * until setNotices is called.
 */
package com.solvano.shopping.entites;

import com.solvano.shopping.data.resp.RespShopInit;

import java.util.List;

public class NoticeItem extends BaseShoppingHomeItem {

    private List<RespShopInit.Guide> mNotices;

    public NoticeItem() {
        setSpanSize(2);
    }

    public List<RespShopInit.Guide> getNotices() {
        return mNotices;
    }

    public void setNotices(List<RespShopInit.Guide> mNotices) {
        this.mNotices = mNotices;
    }

}

/*
 * Bundles three lists: banner entries of the RespShopInit.BannersBean type and two RespNewGoods
 * lists, a selling list and a sift list. It only stores and returns the references it is given,
 * with no copying or checks, so any of them may be null.
 */
package com.solvano.shopping.data.req;

import com.solvano.shopping.data.resp.RespNewGoods;
import com.solvano.shopping.data.resp.RespShopInit;

import java.util.List;

public class ReqNewShopData {
    private List<RespShopInit.BannersBean> banners;
    private List<RespNewGoods> sellingList;
    private List<RespNewGoods> siftList;

    public List<RespNewGoods> getSellingList() {
        return sellingList;
    }

    public void setSellingList(List<RespNewGoods> sellingList) {
        this.sellingList = sellingList;
    }

    public List<RespNewGoods> getSiftList() {
        return siftList;
    }

    public void setSiftList(List<RespNewGoods> siftList) {
        this.siftList = siftList;
    }

    public List<RespShopInit.BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<RespShopInit.BannersBean> banners) {
        this.banners = banners;
    }
}

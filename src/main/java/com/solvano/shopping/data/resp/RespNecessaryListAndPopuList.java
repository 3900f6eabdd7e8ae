/*
 * Groups two RespGoods lists, goodsNecessaryList and goodsPopuLists, as plain getter and setter
 * pairs; either stays null until its setter is called.
 */
package com.solvano.shopping.data.resp;

import java.util.List;

public class RespNecessaryListAndPopuList {

    private List<RespGoods> goodsNecessaryList;
    private List<RespGoods> goodsPopuLists;

    public List<RespGoods> getGoodsNecessaryList() {
        return goodsNecessaryList;
    }

    public void setGoodsNecessaryList(List<RespGoods> goodsNecessaryList) {
        this.goodsNecessaryList = goodsNecessaryList;
    }

    public List<RespGoods> getGoodsPopuLists() {
        return goodsPopuLists;
    }

    public void setGoodsPopuLists(List<RespGoods> goodsPopuLists) {
        this.goodsPopuLists = goodsPopuLists;
    }
}

/*
 * Holds one goods entry from a response and turns it into the app's Goods entity through map(),
 * the single method that Mapper<Goods> requires.
 */
package com.solvano.shopping.data.resp;

import com.solvano.lib.entity.Mapper;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.entites.Goods;

public class RespNewGoods implements Mapper<Goods> {
    private String id;
    private String goodsName;
    private String goodsTitle;
    /**
     * The raw amount as received; only map() converts it before it reaches Goods.
     */
    private double goodsAmount;
    private String goodsUrl;
    private String goodsLogoUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getGoodsLogoUrl() {
        return goodsLogoUrl;
    }

    public void setGoodsLogoUrl(String goodsLogoUrl) {
        this.goodsLogoUrl = goodsLogoUrl;
    }

    /**
     * Builds a fresh Goods on every call and renames fields on the way: goodsTitle becomes
     * subTitle and goodsLogoUrl becomes productImg. Only the price is transformed, passed through
     * ConvertUtils.toFixedAmountRoundDown instead of being copied. The other five values, nulls
     * included, are copied as they are.
     */
    @Override
    public Goods map() {
        Goods goods = new Goods();
        goods.id = getId();
        goods.name = getGoodsName();
        goods.subTitle = getGoodsTitle();
        goods.productImg = getGoodsLogoUrl();
        goods.price = ConvertUtils.toFixedAmountRoundDown(getGoodsAmount());
        goods.goodsUrl = getGoodsUrl();
        return goods;
    }
}

/*
 * Home-page item that holds a title and a list of recommended goods.
 */
package com.solvano.shopping.entites;

import java.util.List;

public class RecommendGoodsItem extends BaseShoppingHomeItem {
    private String title;
    private List<Goods> recommonGoods;

    /**
     * Only this no-argument constructor sets a span size of 2. The two-argument constructor keeps
     * whatever span size BaseShoppingHomeItem starts with.
     */
    public RecommendGoodsItem() {
        setSpanSize(2);
    }

    public RecommendGoodsItem(String title, List<Goods> recommonGoods) {
        this.title = title;
        this.recommonGoods = recommonGoods;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Goods> getRecommonGoods() {
        return recommonGoods;
    }

    public void setRecommonGoods(List<Goods> recommonGoods) {
        this.recommonGoods = recommonGoods;
    }
}

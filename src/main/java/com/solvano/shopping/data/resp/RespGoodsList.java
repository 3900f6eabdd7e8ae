/*
 * Maps a goods-list response to domain Goods objects while keeping its banner data at hand. map()
 * converts goodsList through MapperCompat and, as a side effect, fills the banners list from the
 * single banner field when that list is null or empty.
 */
package com.solvano.shopping.data.resp;

import com.solvano.lib.entity.Mapper;
import com.solvano.lib.entity.MapperCompat;
import com.solvano.shopping.entites.Goods;

import java.util.ArrayList;
import java.util.List;

public class RespGoodsList implements Mapper<List<Goods>> {

    private RespGoodBannar banner;
    private List<RespGoodBannar> banners;
    private List<RespGoods> goodsList;
    private int totalCount;

    public List<RespGoodBannar> getBanners() {
        return banners;
    }

    public void setBanners(List<RespGoodBannar> banners) {
        this.banners = banners;
    }

    public RespGoodBannar getBanner() {
        return banner;
    }

    public void setBanner(RespGoodBannar banner) {
        this.banner = banner;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<RespGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<RespGoods> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * A second accessor pair for the banners field, so getBanners and getBannarsList return the
     * same list.
     */
    public List<RespGoodBannar> getBannarsList() {
        return banners;
    }

    public void setBannarsList(List<RespGoodBannar> banners) {
        this.banners = banners;
    }

    @Override
    public List<Goods> map() {
        // Fall back to the single banner when no banner list was delivered
        if ((banners == null || banners.isEmpty()) && banner != null) {
            // Example: banners null and banner B gives banners = [B]; a non-empty list is left
            // untouched, and a repeated map() call finds [B] already there and adds nothing more.
            banners = new ArrayList<>();
            banners.add(banner);
        }
        return MapperCompat.map(goodsList);
    }

}

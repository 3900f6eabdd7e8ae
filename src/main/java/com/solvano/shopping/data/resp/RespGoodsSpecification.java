/*
 * Turns a goods specification response into a Goods whose specification list starts with one group
 * header built from goodsSkuType, followed by the SKU entries. map() builds the header itself and
 * hands the SKU list to MapperCompat, which uses GoodsStockSkuListBean.map(). That SKU mapping
 * copies the new stock logo, stock id and attribute text, and replaces the server's stock
 * description with one of two fixed labels chosen by the stock amount.
 */
package com.solvano.shopping.data.resp;

import com.solvano.lib.entity.Mapper;
import com.solvano.lib.entity.MapperCompat;
import com.solvano.shopping.entites.Goods;
import com.solvano.shopping.entites.Specification;

import java.util.ArrayList;
import java.util.List;

public class RespGoodsSpecification implements Mapper<Goods> {


    /**
     * goodsId :
     * goodsSkuType :
     * goodsStockSkuList : [{"goodsPrice":0,"goodsStockId":"","goodsSkuAttr":"","stockCurrAmt":0}]
     */

    private String goodsId;
    private String goodsSkuType;
    private List<GoodsStockSkuListBean> goodsStockSkuList;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSkuType() {
        return goodsSkuType;
    }

    public void setGoodsSkuType(String goodsSkuType) {
        this.goodsSkuType = goodsSkuType;
    }

    public List<GoodsStockSkuListBean> getGoodsStockSkuList() {
        return goodsStockSkuList;
    }

    public void setGoodsStockSkuList(List<GoodsStockSkuListBean> goodsStockSkuList) {
        this.goodsStockSkuList = goodsStockSkuList;
    }

    @Override
    public Goods map() {
        Goods goods = new Goods();
        // String.valueOf turns a null goodsId into the text "null" rather than leaving id null.
        goods.id = String.valueOf(goodsId);
        // The group header comes first, followed by the individual stock entries
        Specification.SpecificationGroup group = new Specification.SpecificationGroup(true, goodsSkuType, goodsSkuType);
        // Sized for the header plus every SKU, for example three SKUs give a capacity of 4;
        // goodsStockSkuList must not be null here, or size() throws a NullPointerException.
        List<Specification> goodsStocks = new ArrayList<>(goodsStockSkuList.size() + 1);
        goodsStocks.add(group);
        // Added after the header, so the header stays at index 0 with the mapped SKUs after it.
        goodsStocks.addAll(MapperCompat.map(goodsStockSkuList));
        goods.specification = goodsStocks;
        return goods;
    }

    /**
     * Of this bean's fields, only stockLogoNew, goodsStockId, goodsSkuAttr and stockCurrAmt feed
     * map(); goodsPrice, goodsPriceFirst, stockLogo and stockCurrAmtDesc are kept only for their
     * getters.
     */
    public static class GoodsStockSkuListBean implements Mapper<Specification> {
        /**
         * goodsPrice :
         * goodsStockId :
         * goodsSkuAttr :
         * stockCurrAmt :
         * stockLogo:
         * stockCurrAmtDesc: 库存充足
         */

        private double goodsPrice;
        private String goodsStockId;
        private String goodsSkuAttr;
        private int stockCurrAmt;
        private String stockLogo;
        private String stockCurrAmtDesc;
        private String stockLogoNew;
        private double goodsPriceFirst;

        public double getGoodsPriceFirst() {
            return goodsPriceFirst;
        }

        public void setGoodsPriceFirst(double goodsPriceFirst) {
            this.goodsPriceFirst = goodsPriceFirst;
        }

        public String getStockLogoNew() {
            return stockLogoNew;
        }

        public void setStockLogoNew(String stockLogoNew) {
            this.stockLogoNew = stockLogoNew;
        }

        public String getGoodsStockId() {
            return goodsStockId;
        }

        public void setGoodsStockId(String goodsStockId) {
            this.goodsStockId = goodsStockId;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsSkuAttr() {
            return goodsSkuAttr;
        }

        public void setGoodsSkuAttr(String goodsSkuAttr) {
            this.goodsSkuAttr = goodsSkuAttr;
        }

        public int getStockCurrAmt() {
            return stockCurrAmt;
        }

        public void setStockCurrAmt(int stockCurrAmt) {
            this.stockCurrAmt = stockCurrAmt;
        }

        public String getStockLogo() {
            return stockLogo;
        }

        public void setStockLogo(String stockLogo) {
            this.stockLogo = stockLogo;
        }

        public String getStockCurrAmtDesc() {
            return stockCurrAmtDesc;
        }

        public void setStockCurrAmtDesc(String stockCurrAmtDesc) {
            this.stockCurrAmtDesc = stockCurrAmtDesc;
        }

        @Override
        public Specification map() {
            Specification specification = new Specification();
            // The entry's image comes from stockLogoNew, not stockLogo.
            specification.stockImg = stockLogoNew;
            // A null stock id becomes the text "null", as with goods.id above.
            specification.id = String.valueOf(goodsStockId);
            specification.specification = goodsSkuAttr;
            // More than 10 in stock gives 库存充足 and 10 or fewer gives 库存紧张, so 11 takes the first
            // label and exactly 10 the second; the incoming stockCurrAmtDesc is not used.
            specification.stockCurrAmtDesc = stockCurrAmt > 10 ? "库存充足" : "库存紧张";
            return specification;
        }
    }
}

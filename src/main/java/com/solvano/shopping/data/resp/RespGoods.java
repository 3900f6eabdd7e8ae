/*
 * Turns one goods entry of a list reply into the app's Goods entity. map() copies the ids, names,
 * image and source under the entity's own field names, and converts the price.
 */
package com.solvano.shopping.data.resp;

import com.solvano.lib.entity.Mapper;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.entites.Goods;

/** A goods entry of the goods lists; it becomes the shared Goods entity through map(). */
public class RespGoods implements Mapper<Goods> {
    private String goodsId;
    private String goodsStockId;
    private String goodsName;
    private String goodsTitle;
    private String goodsLogoUrl;
    private double goodsPrice;
    private String source;

    @Override
    public Goods map() {
        Goods goods = new Goods();
        goods.id = goodsId;
        goods.stockId = goodsStockId;
        goods.name = goodsName;
        goods.subTitle = goodsTitle;
        goods.productImg = goodsLogoUrl;
        // The price is the only field not copied as is: goods.price holds
        // ConvertUtils.toFixedAmountRoundDown's result, not the raw double.
        goods.price = ConvertUtils.toFixedAmountRoundDown(goodsPrice);
        goods.source = source;
        return goods;
    }
}

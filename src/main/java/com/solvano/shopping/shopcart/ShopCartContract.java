/*
 * Pairs the cart screen's view and presenter. The presenter loads the cart and pages of
 * recommended goods, syncs selection, deletes goods and updates counts or specs. The view receives
 * goods lists, recommendation pages, spec changes, the result of a delete and a spec picker.
 */
package com.solvano.shopping.shopcart;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.shopping.data.req.ReqSyncShoppingCartSelected;
import com.solvano.shopping.data.req.ReqUpdateShop;
import com.solvano.shopping.data.resp.RespJdGoodsDetails;
import com.solvano.shopping.data.resp.ResqShopCartInfo;
import com.solvano.shopping.entites.Goods;
import com.solvano.shopping.entites.Specification;

import java.util.List;

public interface ShopCartContract {

    interface View extends IView<ShopCartContract.Presenter> {
        void showShopCartGoods(List<ResqShopCartInfo.GoodsInfoInCartList> goodsList);
        void updateShoppingCartFail();
        /**
         * Each page of recommendations arrives with its page number and an enableMore flag.
         */
        void showRecommendGoods(boolean enableMore, int currPage, List<Goods> goodsList);
        void loadMoreError();
        void updateGoodsAttr(Specification spec, String price, ResqShopCartInfo.GoodsInfoInCartList info);
        /**
         * Receives the list passed back after a delete, under the name failList.
         */
        void deleteResult(List<ResqShopCartInfo.GoodsInfoInCartList> failList);
        void showGoodsSpecificationWindow(Goods goods, RespJdGoodsDetails specList);
    }

    interface Presenter extends IPresenter {
        void loadShopCart();
        void loadRecommendGoods();
        void loadMoreGoods();
        void syncSelectedGoods(List<ReqSyncShoppingCartSelected.IsSelectInfoBean> goods);
        void deleteGoods(List<ResqShopCartInfo.GoodsInfoInCartList> goodsList);
        void updateShopCart(List<ReqUpdateShop.GoodsInfoStrBean> goodsList);

        /**
         * The product id, sku id and count are all passed as strings.
         */
        void updateGoodsCount(String productId, String skuId, String count);

        /**
         * Takes the chosen spec, price, product id, the old and new sku ids, and the count in a
         * single call.
         */
        void updateGoodsSpec(Specification s, String price, String productId, String oldSkuId, String newSkuId, String count);
    }

}

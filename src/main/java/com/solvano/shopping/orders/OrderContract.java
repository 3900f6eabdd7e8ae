/*
 * Contract between the order list presenter and its view. The presenter takes per-order actions
 * identified by an order object, order id or delivery number, and the view receives order lists,
 * per-row results and failure messages.
 */
package com.solvano.shopping.orders;

import com.solvano.lib.base.IPresenter;
import com.solvano.lib.base.IView;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.solvano.shopping.entites.Address;
import com.solvano.shopping.entites.ShoppingCartGoods;

import java.util.ArrayList;
import java.util.List;

public interface OrderContract {
    interface Presenter extends IPresenter {
        void loadOrders(String options);

        /**
         * cancelOrder, confirmReceive, deleteOrder and delayReceive each take an order plus its
         * list position, matching the View callbacks cancleOrde, confimReceiveGoods, deleteSuccess
         * and deleySuccess, which carry the same pair.
         */
        void cancelOrder(RespMyShopOder.OrderInfoListBean orderInfo, int position);

        void placeOrder(List<String> shopIds);

        void confirmOrder(String orderId);

        void confirmReceive(RespMyShopOder.OrderInfoListBean data, int position);

        void deleteOrder(RespMyShopOder.OrderInfoListBean orderInfo, int position);

        void repeatOrder2(String deliveryNo);

        void payOrder(String orderId);

        void queryRefund(String orderId);

        void delayReceive(RespMyShopOder.OrderInfoListBean orderInfo, int position);
    }

    interface View extends IView<Presenter> {
        void showOrder(List<RespMyShopOder.OrderInfoListBean> orderList);

        void cancleOrde(RespMyShopOder.OrderInfoListBean orderInfo, int position);

        /**
         * placeSuccess gets a list of strings, like placeOrder's shopIds, while placeFail gets a
         * code and a message instead.
         */
        void placeSuccess(List<String> list);

        void placeFail(String code, String msg);

        void confimReceiveGoods(RespMyShopOder.OrderInfoListBean data, int position);

        void deleteSuccess(RespMyShopOder.OrderInfoListBean orderInfo, int position);

        void repeatOrder(ArrayList<ShoppingCartGoods> orderInfos, Address defaultAddr);

        void repeatForCart();      //重新购买

        void autoRefresh();

        void repeatFailShowWindow(String msg);

        void deleySuccess(RespMyShopOder.OrderInfoListBean orderInfo, int position);
    }
}

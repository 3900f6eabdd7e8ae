/*
 * Implements the order list and the actions taken on a single order against the shop API. Each
 * action builds a request from the order id and user id, enqueues it and hands the call to
 * putCall. Results go back to the view, often together with the list item and its position, so the
 * view can act on one row. Failures mostly use the shared ResponseCallback handling, but listing,
 * repeat purchase and payment override it to drive retry, fallback and refresh views.
 */
package com.solvano.shopping.orders;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.base.RetryFragment;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.shopping.data.ShopApi;
import com.solvano.shopping.data.req.ReqInitPay;
import com.solvano.shopping.data.req.ReqOrderCommon;
import com.solvano.shopping.data.req.ReqShopOrder;
import com.solvano.shopping.data.resp.RespInitPay;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.solvano.shopping.data.resp.RespOrderSite;
import com.solvano.shopping.data.resp.RespRepeatOrder;
import com.solvano.shopping.entites.ShoppingCartGoods;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 订单操作presenter
 */

public class OrderPresenter extends BasePresenter<OrderContract.View> implements OrderContract.Presenter {

    /**
     * Package-visible, so subclasses in this package such as OrderDetailsPresenter can send their
     * own requests with the same API and session.
     */
    ShopApi api;
    UserSession userSession;

    public OrderPresenter(OrderContract.View baseView,
                          ShopApi api,
                          UserSession userSession) {
        super(baseView);
        this.api = api;
        this.userSession = userSession;
    }

    /**
     * Copies the injected session's user id into the UserSession singleton and then reads it back
     * for the request, so both hold the same id after this call.
     */
    @Override
    public void loadOrders(String status) {
        ReqShopOrder req = new ReqShopOrder();
        UserSession.getInstance().setUId(userSession.getUId());
        req.setUserId(UserSession.getInstance().getUId());
        req.setStatusStr(status);

        Call<GFBResponse<RespMyShopOder>> call = api.queryShopOrder(req);
        // Both failure paths, an error response or a toast message, are handled the same way. The
        // refresh is ended, the list is cleared with null, and a retry is offered that closes the
        // retry view and triggers autoRefresh.
        call.enqueue(new ResponseCallback<RespMyShopOder>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<RespMyShopOder> resp) {
                // Closes a retry view left from an earlier failure before the returned orders are
                // shown.
                baseView.closeRetry();
                baseView.refreshComplete();
                baseView.showOrder(resp.getData().getOrderInfoList());
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespMyShopOder> resp) {
                baseView.refreshComplete();
                baseView.showOrder(null);
                baseView.showRetryView(new RetryFragment.Retry() {
                    @Override
                    public void onRetry() {
                        baseView.closeRetry();
                        baseView.autoRefresh();
                    }
                });
            }

            @Override
            protected void showToast(final String resp) {
                baseView.refreshComplete();
                baseView.showOrder(null);
                baseView.showRetryView(new RetryFragment.Retry() {
                    @Override
                    public void onRetry() {
                        baseView.closeRetry();
                        baseView.autoRefresh();
                    }
                });
            }
        });
        putCall(call);
    }

    /**
     * The item and its position are final so the success callback can hand them back to the view,
     * which can then act on that row without a reload.
     */
    @Override
    public void cancelOrder(final RespMyShopOder.OrderInfoListBean orderInfo, final int position) {
        ReqOrderCommon req = new ReqOrderCommon();
        req.setUserId(userSession.getUId());
        req.setOrderId(orderInfo.getOrderId());

        Call<GFBResponse<Void>> call = api.cancleOrder(req);
        call.enqueue(new ResponseCallback<Void>(baseView) {

            @Override
            protected void onSuccess(GFBResponse<Void> resp) {
                super.onSuccess(resp);
                baseView.cancleOrde(orderInfo, position);
            }


        });
        putCall(call);
    }

    /**
     * Asks the repeatOrder endpoint for the order's goods and delivery address. Each goods line is
     * rebuilt as a ShoppingCartGoods for the view's repeatOrder.
     */
    @Override
    public void payOrder(String orderId) {
        ReqOrderCommon req = new ReqOrderCommon();
        req.setUserId(userSession.getUId());
        req.setOrderId(orderId);

        // A final copy of orderId, captured by the anonymous callback for its failure path.
        final String orderID = orderId;

        Call<GFBResponse<RespRepeatOrder>> call = api.repeatOrder(req);
        call.enqueue(new ResponseCallback<RespRepeatOrder>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespRepeatOrder> resp) {
                super.onSuccess(resp);
                ArrayList<ShoppingCartGoods> cartGoodses = new ArrayList<>();
                ShoppingCartGoods goods;
                RespRepeatOrder.GoodsListBean good;
                // Each returned goods line becomes one cart entry, in the same order. An empty
                // goods list yields an empty cart list, which is still passed to the view.
                for (int i=0; i<resp.getData().getGoodsList().size(); i++){
                    goods = new ShoppingCartGoods();
                    good = resp.getData().getGoodsList().get(i);

                    goods.goodsId = good.getGoodsId();
                    goods.stockId = good.getGoodsStockId();
                    goods.img = good.getGoodsLogoUrlNew();
                    goods.name = good.getGoodsName();
                    goods.specification = good.getGoodsSkuAttr();
                    // The regular and limited-time prices go through different ConvertUtils
                    // helpers, so changing one conversion does not change the other.
                    goods.price = ConvertUtils.toFixedAmountRoundDown(good.getGoodsSelectedPrice());
                    goods.count = good.getGoodsNum();
                    goods.unSupportProvince = good.getUnSupportProvince();
                    goods.merchantCode = good.getMerchantCode();
                    goods.proActivityId = good.getProActivityId();

                    // Limited-time fields are filled only for lines flagged as limited; for other
                    // lines they are left unset here.
                    if (good.isLimit()){
                        goods.limitedTimePurchaseId = good.getLimitBuyActId();
                        goods.limitedTimePurchasePrice = ConvertUtils.toTruncatedAmount(good.getGoodsLimitPrice());
                        goods.limitedTimePurchaseQty = good.getLimitNum();
                    }

                    cartGoodses.add(goods);
                }
                baseView.repeatOrder(cartGoodses, resp.getData().getAddressInfo());
            }
            @Override
            protected void showErrorMessage(GFBResponse<RespRepeatOrder> response) {

                baseView.repeatFailShowWindow(orderID);
            }
        });
        putCall(call);
    }

    /**
     * On success the list item is updated in place with status D04 and refund flag 1 before it is
     * handed back, so the row shows the new state without reloading the list.
     */
    @Override
    public void confirmReceive(final RespMyShopOder.OrderInfoListBean orderInfo, final int position) {
        ReqOrderCommon req = new ReqOrderCommon();
        req.setUserId(userSession.getUId());
        req.setOrderId(orderInfo.getOrderId());

        Call<GFBResponse<Void>> call = api.confimReceiveGoods(req);
        call.enqueue(new ResponseCallback<Void>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<Void> resp) {
                super.onSuccess(resp);
                orderInfo.setStatus("D04");
                orderInfo.setRefundAllowedFlag("1");
                baseView.confimReceiveGoods(orderInfo, position);
            }
        });
        putCall(call);
    }

    @Override
    public void deleteOrder(final RespMyShopOder.OrderInfoListBean orderInfo, final int position) {
        ReqOrderCommon req = new ReqOrderCommon();
        req.setUserId(userSession.getUId());
        req.setOrderId(orderInfo.getOrderId());

        Call<GFBResponse<Void>> call = api.deleteOrder(req);
        call.enqueue(new ResponseCallback<Void>(baseView){
            @Override
            protected void onSuccess(GFBResponse<Void> resp) {
                super.onSuccess(resp);
                baseView.deleteSuccess(orderInfo, position);
            }
        });
        putCall(call);
    }

    /**
     * Sends the delay-receive request through delEYOrder. On success the server's message is
     * toasted before the view's deleySuccess receives the item and position.
     */
    @Override
    public void delayReceive(final RespMyShopOder.OrderInfoListBean orderInfo, final int position) {
        ReqOrderCommon req = new ReqOrderCommon();
        req.setUserId(userSession.getUId());
        req.setOrderId(orderInfo.getOrderId());

        Call<GFBResponse<Void>> call = api.delEYOrder(req);
        call.enqueue(new ResponseCallback<Void>(baseView){
            @Override
            protected void onSuccess(GFBResponse<Void> resp) {
                super.onSuccess(resp);
                baseView.toast(resp.getMsg());
                baseView.deleySuccess(orderInfo, position);
            }
        });
        putCall(call);
    }

    @Override
    public void repeatOrder2(String orderId) {
        ReqOrderCommon req = new ReqOrderCommon();
        req.setOrderId(orderId);

        Call<GFBResponse<RespOrderSite>> call = api.lookOrderSite(req);
        call.enqueue(new ResponseCallback<RespOrderSite>(baseView){
            @Override
            protected void onSuccess(GFBResponse<RespOrderSite> resp) {
                super.onSuccess(resp);
            }
        });
        putCall(call);
    }

    /**
     * Sends the order to the repeatForAddCart endpoint; on success the view's repeatForCart runs.
     */
    @Override
    public void confirmOrder(String orderId) {
        ReqOrderCommon req = new ReqOrderCommon();
        req.setUserId(userSession.getUId());
        req.setOrderId(orderId);

        Call<GFBResponse<Void>> call = api.repeatForAddCart(req);
        call.enqueue(new ResponseCallback<Void>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<Void> resp) {
                super.onSuccess(resp);
                baseView.repeatForCart();
            }
        });
        putCall(call);
    }

    /**
     * Sends the order ids to initPayment, using the token and user id from the UserSession
     * singleton rather than the injected session.
     */
    @Override
    public void placeOrder(final List<String> orderIds) {
        ReqInitPay req = new ReqInitPay();
        req.setToken(UserSession.getInstance().getToken());
        req.setUserId(UserSession.getInstance().getUId());
        req.setOrderList(orderIds);
        Call<GFBResponse<RespInitPay>> call = api.initPayment(req);
        call.enqueue(new ResponseCallback<RespInitPay>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespInitPay> resp) {
                // A successful response can still flag an unsupported province. In that case the
                // server message is toasted and the list refreshed instead of reporting
                // placeSuccess.
                if(resp.getData().isUnSupportProvince()){
                    baseView.toast(resp.getData().getMessage());
                    baseView.autoRefresh();
                }else {
                    baseView.placeSuccess(orderIds);
                }
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespInitPay> response) {
                // Error messages are sorted by their text. A message containing 下架 or 不足 calls
                // placeFail with the first order id, so orderIds must be non-empty here. The exact
                // price-changed message is toasted and the list refreshed. Any other message falls
                // back to the base handling. For example, a message containing 不足 takes the first
                // branch even if it also mentions a price change.
                if (response.getMsg().indexOf("下架") != -1 || response.getMsg().indexOf("不足") != -1) {
                    baseView.placeFail(response.getMsg(), orderIds.get(0));
                } else if ("商品价格已变动，请重新下单".equals(response.getMsg())) {
                    baseView.toast(response.getMsg());
                    baseView.autoRefresh();
                } else {
                    super.showErrorMessage(response);
                }
            }

        });
        putCall(call);
    }

    /**
     * Posts the order to the paymentFail endpoint with the singleton's user id and token. On
     * success it ends the same way as confirmOrder, through the view's repeatForCart.
     */
    @Override
    public void queryRefund(String orderId) {
        ReqOrderCommon req = new ReqOrderCommon();
        req.setUserId(UserSession.getInstance().getUId());
        req.setOrderId(orderId);
        req.setToken(UserSession.getInstance().getToken());

        Call<GFBResponse<Void>> call = api.paymentFail(req);
        call.enqueue(new ResponseCallback<Void>(baseView){
            @Override
            protected void onSuccess(GFBResponse<Void> resp) {
                super.onSuccess(resp);
                baseView.repeatForCart();
            }
        });
        putCall(call);
    }
}

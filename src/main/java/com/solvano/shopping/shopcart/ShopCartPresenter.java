/*
 * Drives the shopping cart screen. It loads the logged-in user's cart, flattens the server's
 * merchant groups into one list for the view, and sends edits (quantity, spec, selection,
 * deletion) back through ShopApi. Every request is enqueued asynchronously and its
 * ResponseCallback reports to baseView. Calls that change the cart either regroup the cart
 * returned in the response or reload it through loadShopCart. A separate paged feed of recommended
 * goods shares one reusable request object and the page, loading and loadingMore fields, so only
 * one recommend request runs at a time. The user id and token come from UserSession when each
 * request is built.
 */
package com.solvano.shopping.shopcart;

import android.text.TextUtils;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.shopping.data.ShopApi;
import com.solvano.shopping.data.req.ReqDShopCart;
import com.solvano.shopping.data.req.ReqGoodsDetails;
import com.solvano.shopping.data.req.ReqGoodsList;
import com.solvano.shopping.data.req.ReqOrderCommon;
import com.solvano.shopping.data.req.ReqSyncShoppingCartSelected;
import com.solvano.shopping.data.req.ReqUpateShipStu;
import com.solvano.shopping.data.req.ReqUpdateShop;
import com.solvano.shopping.data.resp.RespGoodsList;
import com.solvano.shopping.data.resp.RespGoodsSpecification;
import com.solvano.shopping.data.resp.RespJdGoodsDetails;
import com.solvano.shopping.data.resp.RespSkuInfo;
import com.solvano.shopping.data.resp.ResqShopCartInfo;
import com.solvano.shopping.entites.Goods;
import com.solvano.shopping.entites.GoodsDetailsMapper;
import com.solvano.shopping.entites.Specification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

/**
 * 购物车
 *
 */

public class ShopCartPresenter extends BasePresenter<ShopCartContract.View>
        implements ShopCartContract.Presenter {

    /**
     * Service interface supplied by the constructor; every network call in the presenter goes
     * through it.
     */
    private ShopApi api;
    /**
     * One request object is reused for every recommend page and only its page string changes
     * between calls, so it holds the page of the most recent request.
     */
    private ReqGoodsList recommendRequest;
    /**
     * Page number of the recommend feed, starting at 1. It is bumped before a next-page request
     * and rolled back when that request fails.
     */
    private int page = 1;
    /**
     * True while a recommend request is in flight. It is checked first, so a second request cannot
     * start and skip or repeat a page.
     */
    private boolean loading;
    /**
     * True when the current recommend request came from loadRecommendGoods (next page) and false
     * when it came from loadMoreGoods (page 1). Both the success path and the failure path read
     * it.
     */
    private boolean loadingMore;

    /**
     * Presets the recommend request to the "recommend" flag, page 1 and 20 rows per page.
     */
    public ShopCartPresenter(ShopCartContract.View baseView, ShopApi api) {
        super(baseView);
        this.api = api;
        this.recommendRequest = new ReqGoodsList();
        recommendRequest.setFlag("recommend");
        recommendRequest.setPage("1");
        recommendRequest.setRows("20");
    }

    /**
     * Sends the recommend request only if none is running. On success it clears loading and passes
     * loadingMore, the number of mapped goods and the goods themselves to the view. Both failure
     * hooks go to onRecommendLoadFailed.
     */
    private void loadRecommendGoods2() {
        if (loading) return;
        loading = true;
        Call<GFBResponse<RespGoodsList>> call = api.getGoodsList(recommendRequest);
        call.enqueue(new ResponseCallback<RespGoodsList>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<RespGoodsList> response) {
                loading = false;
                List<Goods> maped = response.getData().map();
                baseView.showRecommendGoods(loadingMore, maped.size(), maped);
            }

            // Both failure kinds are overridden, so the view's load-more error state replaces the
            // default message handling.
            @Override
            protected void showToast(String message) {
                onRecommendLoadFailed();
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespGoodsList> response) {
                onRecommendLoadFailed();
            }
        });
    }

    /**
     * Undoes the page increment of a failed next-page request, so the next call asks for the same
     * page again. For example, if page 3 fails, page goes back to 2 and the next call requests 3.
     * A failed first-page load leaves page at 1.
     */
    private void onRecommendLoadFailed() {
        if (loadingMore) {
            page--;
        }
        loading = false;
        baseView.loadMoreError();
    }

    /**
     * Restarts the feed: it resets page and the request to 1 and marks the request as a first-page
     * load. It does not check loading itself; loadRecommendGoods2 drops the call if a request is
     * already running.
     */
    @Override
    public void loadMoreGoods() {
        loadingMore = false;
        page = 1;
        recommendRequest.setPage("1");
        loadRecommendGoods2();
    }

    /**
     * Asks for the next page. loading is checked before page++ so that an ignored call does not
     * advance the counter. For example, page 1 becomes 2 and the request's page becomes "2".
     */
    @Override
    public void loadRecommendGoods() {
        if (loading) return;
        page++;
        loadingMore = true;
        recommendRequest.setPage(String.valueOf(page));
        loadRecommendGoods2();
    }

    /**
     * Fetches the whole cart for the current user id and token. On success it hides the loading
     * and retry views and regroups the data. On either failure it hides loading, shows an empty
     * cart and then the retry view, instead of the default handling.
     */
    @Override
    public void loadShopCart() {
        ReqOrderCommon request = new ReqOrderCommon();
        request.setUserId(UserSession.getInstance().getUId());//传递当前登录用户的userId
        request.setToken(UserSession.getInstance().getToken());
        api.getShoppingCartList(request).enqueue(new ResponseCallback<ResqShopCartInfo>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<ResqShopCartInfo> response) {
                baseView.disLoading();
                baseView.closeRetry();
                ResqShopCartInfo data = response.getData();
                groupCartInfo(data);
            }

            @Override
            protected void showErrorMessage(GFBResponse<ResqShopCartInfo> response) {
                baseView.disLoading();
                baseView.showShopCartGoods(null);
                showRetry();
            }

            @Override
            protected void showToast(String message) {
                baseView.disLoading();
                baseView.showShopCartGoods(null);
                showRetry();
            }
        });
    }

    /**
     * Opens the specification picker for the item by querying its JD specification with the given
     * stock id; no count is sent by this call.
     */
    @Override
    public void updateGoodsCount(String goodsCount, String goodsId, String goodsStockId) {
        loadJdSpecificationWithStock(goodsId, goodsStockId);
    }

    /**
     * Moves the cart line from stock id oldVal to newVal with quantity stock. On success it
     * reloads the whole cart, so the grouping and prices shown afterwards come from the server.
     */
    @Override
    public void updateGoodsSpec(Specification specification, String specIdInOrder, String goodsId, String oldVal, String newVal, String stock) {
        ReqUpateShipStu up = new ReqUpateShipStu();
        up.setUserId(UserSession.getInstance().getUId());
        up.setGoodsId(goodsId);
        up.setNum(stock);
        up.setPreGoodsStockId(oldVal);
        up.setSecGoodsStockId(newVal);

        api.updateShipSku(up).enqueue(new ResponseCallback<RespSkuInfo>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespSkuInfo> response) {
                loadShopCart();
            }

            // Errors whose message contains "未修改" (not modified) are dropped silently; any other
            // message goes to the default handler. The message must be non-null for the indexOf
            // check.
            @Override
            protected void showErrorMessage(GFBResponse<RespSkuInfo> response) {
                if (response.getMsg().indexOf("未修改") == -1) {
                    super.showErrorMessage(response);
                }
            }
        });
    }

    /**
     * Sends the edited quantities for the listed goods. On success it regroups the cart returned
     * by the server. A server error or a network failure first runs the default handling and then
     * calls updateShoppingCartFail on the view.
     */
    @Override
    public void updateShopCart(List<ReqUpdateShop.GoodsInfoStrBean> goodsInfoStrBeanList) {
        ReqUpdateShop request = new ReqUpdateShop();
        request.setUserId(UserSession.getInstance().getUId());//传递当前登录用户的userId
        request.setGoodsInfoStr(goodsInfoStrBeanList);
        api.updateShoppingCart(request).enqueue(new ResponseCallback<ResqShopCartInfo>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<ResqShopCartInfo> response) {
                ResqShopCartInfo data = response.getData();
                groupCartInfo(data);
            }

            @Override
            protected void showErrorMessage(GFBResponse<ResqShopCartInfo> response) {
                super.showErrorMessage(response);
                baseView.updateShoppingCartFail();
            }

            @Override
            public void onFailure(Call<GFBResponse<ResqShopCartInfo>> call, Throwable t) {
                super.onFailure(call, t);
                baseView.updateShoppingCartFail();
            }
        });
    }

    /**
     * Deletes the given lines by their stock ids joined with commas. For example, ids 11 and 22
     * give "11,22," and the trailing comma is cut to leave "11,22". The list must not be empty,
     * because an empty builder makes substring(0, -1) throw.
     */
    @Override
    public void deleteGoods(List<ResqShopCartInfo.GoodsInfoInCartList> goodsList) {
        StringBuilder builder = new StringBuilder();
        for (ResqShopCartInfo.GoodsInfoInCartList info : goodsList) {
            builder.append(info.getGoodsStockId());
            builder.append(",");
        }
        ReqDShopCart request = new ReqDShopCart();
        request.setUserId(UserSession.getInstance().getUId());//传递当前登录用户的userId
        request.setGoodsStockIdStr(builder.toString().substring(0, builder.length() - 1));

        // On success the view gets back the same list that was sent, and on any failure it gets
        // null; that is how it tells the two cases apart.
        api.deleteCart(request).enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                super.onSuccess(response);
                baseView.deleteResult(goodsList);
            }

            @Override
            protected void showErrorMessage(GFBResponse<String> response) {
                super.showErrorMessage(response);
                baseView.deleteResult(null);
            }

            @Override
            protected void showToast(String message) {
                super.showToast(message);
                baseView.deleteResult(null);
            }
        });
    }

    /**
     * Pushes the checkbox state of the listed goods to the server without updating the view;
     * server errors are swallowed below.
     */
    @Override
    public void syncSelectedGoods(List<ReqSyncShoppingCartSelected.IsSelectInfoBean> selectList) {
        ReqSyncShoppingCartSelected request = new ReqSyncShoppingCartSelected();
        request.setUserId(UserSession.getInstance().getUId());
        request.setToken(UserSession.getInstance().getToken());
        request.setIsSelectInfo(selectList);
        api.syncSelected(request).enqueue(new ResponseCallback<Void>(baseView, false) {
            @Override
            protected void showErrorMessage(GFBResponse<Void> response) {
                // sync errors are not shown to the user
            }
        });
    }

    /**
     * Queries the plain specification of a goods id and shows it in the picker, with null in place
     * of JD details.
     */
    private void loadSpecification(String goodsId) {
        ReqGoodsDetails request = new ReqGoodsDetails();
        request.setUserId(UserSession.getInstance().getUId());
        request.setGoodsId(goodsId);
        api.querySpecification(request).enqueue(new ResponseCallback<RespGoodsSpecification>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespGoodsSpecification> response) {
                baseView.showGoodsSpecificationWindow(response.getData().map(), null);
            }

            // Suppresses only the message containing "商品规格未修改,本次提交无效" (specification unchanged,
            // submission has no effect); other errors use the default display.
            @Override
            protected void showErrorMessage(GFBResponse<RespGoodsSpecification> response) {
                if (response.getMsg().indexOf("商品规格未修改,本次提交无效") == -1) {
                    super.showErrorMessage(response);
                }
            }
        });
    }

    /**
     * Like loadSpecification, but it also sends the stock id and passes both the mapped goods and
     * the raw JD response to the picker. goodsId is final because the callback uses it for the
     * mapping.
     */
    private void loadJdSpecificationWithStock(final String goodsId, String stockId) {
        ReqGoodsDetails request = new ReqGoodsDetails();
        request.setUserId(UserSession.getInstance().getUId());
        request.setGoodsId(goodsId);
        request.setGoodsStockId(stockId);
        api.queryJdSpecification(request).enqueue(new ResponseCallback<RespJdGoodsDetails>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespJdGoodsDetails> response) {
                RespJdGoodsDetails resp = response.getData();
                baseView.showGoodsSpecificationWindow(GoodsDetailsMapper.mapJdGoods(goodsId, resp), resp);
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespJdGoodsDetails> response) {
                if (response.getMsg().indexOf("商品规格未修改,本次提交无效") == -1) {
                    super.showErrorMessage(response);
                }
            }
        });
    }


    /**
     * Flattens the grouped cart into one list for the view. The first item of each group is marked
     * as a group start, and also as the start of the unavailable block when the group is
     * unavailable, so the adapter can draw a header there. Every item then carries its group's
     * merchant code, activity text and offer tiers. Missing data or an empty group list ends in
     * showShopCartGoods(null), the same call the error path makes.
     */
    private void groupCartInfo(ResqShopCartInfo data) {
        if (data == null || data.getGroupGoodsInfoInCartList() == null ||
                data.getGroupGoodsInfoInCartList().isEmpty()) {
            baseView.showShopCartGoods(null);
            return;
        }

        List goodsInList = new ArrayList();
        List<ResqShopCartInfo.GroupGoodsInfoInCartList> groupList = data.getGroupGoodsInfoInCartList();
        for (ResqShopCartInfo.GroupGoodsInfoInCartList groupGoodsInfoInCartList : groupList) {
            List<ResqShopCartInfo.GoodsInfoInCartList> goodsInfoInCartLists = groupGoodsInfoInCartList.getGoodsInfoInCartList();
            // Groups without items are skipped, which guarantees that get(0) below finds an item.
            if (goodsInfoInCartLists == null || goodsInfoInCartLists.isEmpty()) {
                continue;
            }
            goodsInfoInCartLists.get(0).setMerchantStart(true);
            goodsInfoInCartLists.get(0).setUnavailabilityStart(groupGoodsInfoInCartList.isUnavailability());
            ArrayList<ResqShopCartInfo.ShopActivity> shopActivities = null;
            // Builds up to two full-amount/cut-amount tiers, each one only when both of its
            // strings are non-empty. Long.parseLong throws NumberFormatException on non-numeric
            // text. shopActivities stays null for groups without an activity.
            if (groupGoodsInfoInCartList.isActivity()) {
                shopActivities = new ArrayList<>();
                if (!TextUtils.isEmpty(groupGoodsInfoInCartList.getOfferSill1()) && !TextUtils.isEmpty(groupGoodsInfoInCartList.getDiscountAmonut1())) {
                    ResqShopCartInfo.ShopActivity shopActivity1 = new ResqShopCartInfo.ShopActivity();
                    shopActivity1.setFull(Long.parseLong(groupGoodsInfoInCartList.getOfferSill1()));
                    shopActivity1.setCut(Long.parseLong(groupGoodsInfoInCartList.getDiscountAmonut1()));
                    shopActivities.add(shopActivity1);
                }
                if (!TextUtils.isEmpty(groupGoodsInfoInCartList.getOfferSill2()) && !TextUtils.isEmpty(groupGoodsInfoInCartList.getDiscountAmount2())) {
                    ResqShopCartInfo.ShopActivity shopActivity2 = new ResqShopCartInfo.ShopActivity();
                    shopActivity2.setFull(Long.parseLong(groupGoodsInfoInCartList.getOfferSill2()));
                    shopActivity2.setCut(Long.parseLong(groupGoodsInfoInCartList.getDiscountAmount2()));
                    shopActivities.add(shopActivity2);
                }

                // highest threshold first
                Collections.sort(shopActivities, new Comparator() {
                    @Override
                    public int compare(final Object object1, final Object object2) {
                        return compareActivities((ResqShopCartInfo.ShopActivity) object1, (ResqShopCartInfo.ShopActivity) object2);
                    }

                    // Returns -1 when act1 has the larger full amount, so tiers sort by threshold
                    // from highest to lowest. For example, full 100 cut 10 and full 200 cut 30 end
                    // up as [200/30, 100/10]. Equal thresholds keep their order because
                    // Collections.sort is stable.
                    public int compareActivities(final ResqShopCartInfo.ShopActivity act1, final ResqShopCartInfo.ShopActivity act2) {
                        if (act1.getFull() == act2.getFull()) {
                            return 0;
                        } else if (act1.getFull() > act2.getFull()) {
                            return -1;
                        }
                        return 1;
                    }
                });
            }
            // All items of one group share the same shopActivities list instance, or null.
            for (ResqShopCartInfo.GoodsInfoInCartList gs : goodsInfoInCartLists) {
                gs.setShowMerchantCode(groupGoodsInfoInCartList.getMerchantCode());
                gs.setActivityCfg(groupGoodsInfoInCartList.getActivityCfg());
                gs.setShopActivity(shopActivities);
            }
            // The result keeps the server's group order, and the item order within each group.
            goodsInList.addAll(goodsInfoInCartLists);
        }
        baseView.showShopCartGoods(goodsInList);
    }

    /**
     * Shows the retry view with a null argument; both failure paths of loadShopCart use it.
     */
    private void showRetry() {
        baseView.showRetryView(null);
    }
}

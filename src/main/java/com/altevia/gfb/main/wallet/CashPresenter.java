/*
 * Drives the cash/wool wallet screen. Each public method builds a request from the logged-in
 * user's phone and token, sends it asynchronously through MainHomeApi or an ApiFactory API, and
 * hands the returned data to a matching CashContract.View callback. Most requests go through
 * ResponseCallback, which receives the view and a loading flag. exchangeGoods and queryAdReward
 * use plain Retrofit callbacks and check the HTTP code themselves. The refresh layout set by
 * bindRefreshLayout is state that loadHomeData's callbacks close, so it must be bound before that
 * reply arrives. exchangeGoods navigates directly instead of calling the view.
 */
package com.altevia.gfb.main.wallet;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.entity.SignList;
import com.solvano.lib.services.IRimHelper;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.utils.DeviceInfoUtils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.UserSession;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.api.MainHomeApi;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.VipInfo;
import com.altevia.gfb.data.remote.model.resp.AdRewardBean;
import com.altevia.gfb.data.remote.model.resp.GoodsList;
import com.altevia.gfb.data.remote.model.resp.RespCashWoolBean;
import com.altevia.gfb.data.remote.model.resp.SigninSaveBean;
import com.altevia.gfb.entities.SignListWai;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashPresenter extends BasePresenter<CashContract.View> implements CashContract.Presenter {

    private MainHomeApi homeApi;
    /**
     * Set only by bindRefreshLayout. loadHomeData calls finishRefresh on it in both its success
     * and failure paths, so it must be bound before that request completes.
     */
    private SmartRefreshLayout refreshLayout;

    public CashPresenter(CashContract.View view, MainHomeApi homeApi) {
        super(view);
        this.homeApi = homeApi;
    }

    @Override
    public void bindRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Reads phone and token from the session at call time, so each request carries the current
     * login; sys is BZSH for every request built here.
     */
    private ReqCommon buildCommonRequest() {
        ReqCommon req = new ReqCommon();
        req.setMobile(UserSession.getInstance().getPhone());
        req.setToken(UserSession.getInstance().getToken());
        req.setSys("BZSH");
        return req;
    }

    @Override
    public void loadHomeData(boolean isShowLoading) {
        Call<GFBResponse<RespCashWoolBean>> call = homeApi.initWoolCollection(buildCommonRequest());
        call.enqueue(new ResponseCallback<RespCashWoolBean>(baseView, isShowLoading) {
            @Override
            protected void onSuccess(GFBResponse<RespCashWoolBean> response) {
                // The refresh is finished before the data check, so an empty reply still closes
                // the pull-to-refresh.
                refreshLayout.finishRefresh();
                if (response != null && response.getData() != null) {
                    LogUtils.e("薅羊毛初始化 " + new Gson().toJson(response.getData()));
                    baseView.bindData(response.getData());
                }
            }
            @Override
            public void onFailure(Call<GFBResponse<RespCashWoolBean>> call, Throwable t) {
                // Keeps the base failure handling and also closes the refresh layout, which
                // otherwise only the success path would do.
                super.onFailure(call, t);
                refreshLayout.finishRefresh();
            }
        });
        putCall(call);
    }

    @Override
    public void loadRefreshData() {
        Call<GFBResponse<SigninSaveBean>> call = homeApi.getSigninData(buildCommonRequest());
        // No loading indicator is shown. A null response or null data is ignored and
        // signinSaveData is not called.
        call.enqueue(new ResponseCallback<SigninSaveBean>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<SigninSaveBean> response) {
                if (response != null && response.getData() != null) {
                    baseView.signinSaveData(response.getData());
                }
            }
        });
        putCall(call);
    }

    @Override
    public void requestAdReward(String watchType) {
        ReqCommon req = buildCommonRequest();
        // watchType is sent to the server and also passed back to the view with the reward, so the
        // view can tell which video type the reward belongs to.
        req.setWatchVideoType(watchType);
        Call<GFBResponse<AdRewardBean>> call = homeApi.saveWatchVideoReward(req);
        call.enqueue(new ResponseCallback<AdRewardBean>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<AdRewardBean> response) {
                if (response != null && response.getData() != null) {
                    baseView.saveAdWatchVideoData(watchType, response.getData());
                }
            }
        });
        putCall(call);
    }

    @Override
    public void signIn() {
        // Sends the common request to seeAdReward and hands the reward data to adRewardData, with
        // no loading indicator.
        Call<GFBResponse<AdRewardBean>> call = homeApi.seeAdReward(buildCommonRequest());
        call.enqueue(new ResponseCallback<AdRewardBean>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<AdRewardBean> response) {
                if (response != null && response.getData() != null) {
                    baseView.adRewardData(response.getData());
                }
            }
        });
        putCall(call);
    }

    @Override
    public void selectTabPage(final int status) {
        // status travels as a string form field, e.g. 1 becomes "1". It is also captured so the
        // callback can report which tab the subscription was for. The token goes under the
        // x-auth-token key.
        Map<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(status));
        map.put("sys", "BZSH");
        map.put("mobile", UserSession.getInstance().getPhone());
        map.put("x-auth-token", UserSession.getInstance().getToken());
        Call<GFBResponse<Object>> call = homeApi.setSubscribe(map);
        call.enqueue(new ResponseCallback<Object>(baseView, false) {
            @Override
            protected void onSuccess(GFBResponse<Object> response) {
                // Only the response is checked here, so woolSubSeccess is called even when the
                // data is null.
                if (response != null) {
                    baseView.woolSubSeccess(response.getData(), status);
                }
            }
        });
        putCall(call);
    }

    @Override
    public void exchangeGoods(final GoodsList goodsData) {
        // The VIP lookup sends only the phone number, and its result decides which page the goods
        // open on.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", UserSession.getInstance().getPhone());
        ApiFactory.getWithdrawApi()
                .getVipInfo(map)
                .enqueue(new Callback<GFBResponse<VipInfo>>() {
                    @Override
                    public void onResponse(Call<GFBResponse<VipInfo>> call, Response<GFBResponse<VipInfo>> response) {
                        GFBResponse<VipInfo> missionRewardResponse = response.body();
                        LogUtils.e(new Gson().toJson(response.body()));
                        // On a non-200 code, an empty body or null data, nothing happens: no
                        // navigation and no toast.
                        if (response.code() == 200 && missionRewardResponse != null && missionRewardResponse.getData() != null) {
                            boolean likeVip = response.body().getData().isVip();
                            String relationId = response.body().getData().getRelationId();
                            // The enableTbkCart preference defaults to "1" when unset, so the
                            // rebate check runs unless some other value has been stored.
                            String enableTbkCart = SpUtils.getInstance("enableTbkCart").getString("enableTbkCart", "1");
                            if (enableTbkCart.equals("1")){
                                // The rebate page needs all of these: TBK goods, a VIP user, a
                                // relationId that is neither empty nor "0", and a non-empty
                                // cashback and price. Anything else opens the weex detail page.
                                if (goodsData.getSrcType().equals("TBK") &&  likeVip && !TextUtils.isEmpty(relationId) && !relationId.equals("0")
                                        && !TextUtils.isEmpty(goodsData.getVipOrderCashback()) && !TextUtils.isEmpty(goodsData.getThirdMallPrice())){
                                    // A missing coupon counts as zero, so the divisor below is
                                    // then the full mall price.
                                    String couponAmount = TextUtils.isEmpty(goodsData.getCouponAmount())? "0" : goodsData.getCouponAmount();
                                    // flRate is the cashback as a share of the price after coupon,
                                    // in ten-thousandths. For example, cashback 1.5, price 12 and
                                    // coupon 2 give 1.5 / (12 - 2) = 0.15, and 0.15 × 10000 =
                                    // 1500. A price equal to the coupon makes the float division
                                    // infinite, and Math.round returns Integer.MAX_VALUE. A
                                    // non-numeric string makes parseFloat throw inside onResponse.
                                    int orderCashback = Math.round(Float.parseFloat(goodsData.getVipOrderCashback()) / (Float.parseFloat(goodsData.getThirdMallPrice()) - Float.parseFloat(couponAmount)) * 10000);
                                    JSONObject bizExtMap = new JSONObject();
                                    bizExtMap.put("pageType", "rebate");
                                    bizExtMap.put("flRate" , orderCashback + "");

                                    HashMap<String, Object> openMap = new HashMap<>();
                                    openMap.put("goodsId", goodsData.getGoodsId());
                                    openMap.put("shopId", "");
                                    openMap.put("bizExtMap", bizExtMap);
                                    openMap.put("relationId", relationId);

                                    // The helper is looked up by route path at run time. If the
                                    // route yields nothing, or an object that is not an
                                    // IRimHelper, the tap does nothing.
                                    Object rld = ARouter.getInstance().build("/main/rimhelper").navigation();
                                    if (rld != null && rld instanceof IRimHelper) {
                                        IRimHelper rim = (IRimHelper) rld;
                                        // The activity on top of the stack is passed so the helper
                                        // opens from whichever screen is in front.
                                        rim.uploadRimData(ActivityStackManager.getInstance().getTopActivity(), openMap);
                                    }
                                }else {
                                    // Falls back to the weex goods detail page, passing the goods
                                    // object and a source tag in a serializable map; 1000 is the
                                    // request code for the result.
                                    HashMap<String, Object> objectHashMap = new HashMap<>();
                                    objectHashMap.put("goodsData", goodsData);
                                    objectHashMap.put("from", "智能搜索商品");
                                    ARouter.getInstance()
                                            .build("/weex/common")
                                            .withString("url", "router_goodInfo")
                                            .withString("jsId", "shop")
                                            .withSerializable("params", objectHashMap)
                                            .navigation(ActivityStackManager.getInstance().getTopActivity(),1000);
                                }
                            }else {
                                // Same weex detail navigation as the fallback above, used when the
                                // preference switches the rebate check off.
                                HashMap<String, Object> objectHashMap = new HashMap<>();
                                objectHashMap.put("goodsData", goodsData);
                                objectHashMap.put("from", "智能搜索商品");
                                ARouter.getInstance()
                                        .build("/weex/common")
                                        .withString("url", "router_goodInfo")
                                        .withString("jsId", "shop")
                                        .withSerializable("params", objectHashMap)
                                        .navigation(ActivityStackManager.getInstance().getTopActivity(),1000);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<GFBResponse<VipInfo>> call, Throwable t) {
                        LogUtils.e(new Gson().toJson("onNetError "));
                        // Reached on network or conversion failures only; a reply with a body is
                        // handled in onResponse.
                        ToastUtils.show("服务器异常");
                    }
                });

    }

    @Override
    public void loadGoodsPage(int page, final boolean isLoadMore) {
        // Builds the suggested-goods query as string form fields: type 13, version 1, and pageNo
        // as text (e.g. page 2 becomes "2").
        Map map = new HashMap<>();
        map.put("type", "13");
        map.put("sys", "BZSH");
        map.put("pageNo", page + "");
        map.put("mobile", UserSession.getInstance().getPhone());
        map.put("x-auth-token", UserSession.getInstance().getToken());
        map.put("version", "1");
        // IMEI is preferred as the device identifier. When it is empty, the OAID is sent under
        // deviceType OAID, even if that value is empty too.
        if (!TextUtils.isEmpty(DeviceInfoUtils.getValue(AppContextHolder.getContext(), "imei"))) {
            map.put("deviceType", "IMEI");
            map.put("deviceValue", DeviceInfoUtils.getValue(AppContextHolder.getContext(), "imei"));
        } else {
            map.put("deviceType", "OAID");
            map.put("deviceValue", DeviceInfoUtils.getValue(AppContextHolder.getContext(), "oaid"));
        }
        homeApi.suggestGoods(map).enqueue(new ResponseCallback<List<GoodsList>>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<List<GoodsList>> response) {
                LogUtils.e("精选推荐商品列表" + new Gson().toJson(response.getData()));
                if (response != null && response.getData() != null) {
                    // isLoadMore is passed through so the view can tell a next-page load from a
                    // first load.
                    baseView.showGoodsList(isLoadMore, response.getData());
                }
                // The refresh or load-more indicator is finished after every success reply, with
                // or without data, and again on failure below.
                baseView.finishRefresh(isLoadMore);
            }

            @Override
            public void onFailure(Call<GFBResponse<List<GoodsList>>> call, Throwable t) {
                super.onFailure(call, t);
                baseView.finishRefresh(isLoadMore);
            }
        });
    }

    @Override
    public void collectWool() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", UserSession.getInstance().getPhone());
        // Fetches the card-flip data for the current phone. The card dialog opens only when data
        // is present.
        homeApi.showSign(map).enqueue(new ResponseCallback<SignListWai>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<SignListWai> response) {
                LogUtils.e("翻牌的初始化数据 " + new Gson().toJson(response.getData()));
                if (response != null && response.getData() != null) {
                    baseView.showCardDialog(response.getData());
                }
            }
        });

    }

    @Override
    public void queryAdReward(String location) {
        Map map = new HashMap<>();
        // location is sent with the phone number to saveCard; the SignList in the reply also
        // carries a location.
        map.put("location", location);
        map.put("mobile", UserSession.getInstance().getPhone());
        LogUtils.e("doFlipCard" + new Gson().toJson(map));
        ApiFactory.getMainHomeApi().saveCard(map)
                .enqueue(new Callback<GFBResponse<SignList>>() {
                    @Override
                    public void onResponse(Call<GFBResponse<SignList>> call, Response<GFBResponse<SignList>> response) {
                        GFBResponse<SignList> missionRewardResponse = response.body();
                        LogUtils.e("SignList" + new Gson().toJson(response.body()));
                        // A non-200 code or an empty body does nothing. Status "1" opens the
                        // finish dialog with the returned SignList; any other status shows the
                        // server's message as a tip.
                        if (response.code() == 200 && missionRewardResponse != null) {
                            if (missionRewardResponse.getStatus().equals("1")) {
                                SignList signList = response.body().getData();
                                LogUtils.e("SignList" + signList.getLocation());
                                baseView.showSeeAdFinishDialog(signList);
                            } else {
                                TooltipUtils.showTip(missionRewardResponse.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GFBResponse<SignList>> call, Throwable t) {
                        // Only a generic server-error toast is shown here, and no dialog opens.
                        ToastUtils.show("服务器异常");
                    }
                });
    }
}

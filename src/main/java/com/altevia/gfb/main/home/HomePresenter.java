/*
 * Runs the home screen's network work: each public method builds a request from the session values
 * held by UserSession (phone, token, user id), sends it asynchronously with Retrofit, and passes
 * the outcome back to the view. Most calls use ResponseCallback, where onSuccess handles a
 * returned body and showErrorMessage or showToast handle failure. In the dialog methods every one
 * of these paths ends in a view call, so the home page's chain of pop-ups keeps moving. The
 * customerId field is the only state kept between calls: once a non-empty value is stored, the
 * home page request is not sent again.
 */
package com.altevia.gfb.main.home;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.entity.SearchGoodsByKey;
import com.solvano.lib.services.IRimHelper;
import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.utils.AppContextHolder;
import com.solvano.lib.utils.AppSwitches;
import com.solvano.lib.utils.DeviceInfoUtils;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.RouteUtils;
import com.solvano.lib.utils.SpUtils;
import com.solvano.lib.utils.StringUtils;
import com.solvano.lib.utils.TagLogger;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.lib.view.HaveMessageEvent;
import com.google.gson.Gson;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.api.UserAbortApi;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqLimit;
import com.altevia.gfb.data.remote.model.req.ReqProductStatus;
import com.altevia.gfb.data.remote.model.req.VipInfo;
import com.altevia.gfb.data.remote.model.resp.IsShowFgDialog;
import com.altevia.gfb.data.remote.model.resp.PopupList;
import com.altevia.gfb.data.remote.model.resp.RespHomePageInfo;
import com.altevia.gfb.data.remote.model.resp.RespLimit;
import com.altevia.gfb.main.home.bean.ADDataInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页的Presenter实现
 */
public class HomePresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    /**
     * Set from the home page response; while it is null or empty, setDialogShown may send its
     * request, and once filled it stops that request for the rest of this presenter's life.
     */
    private String customerId;
    /**
     * Created once in the constructor and used by most requests; handleGoodClick,
     * handleDialogAction and handleAdClick get their APIs from ApiFactory on each call instead.
     */
    private final UserAbortApi userAbortApi;

    public HomePresenter(MainContract.View view) {
        // BasePresenter keeps the view, which the callbacks below reach as baseView.
        super(view);
        userAbortApi = ApiFactory.getUserAbortApi();
    }

    @Override
    public void loadMainInfo() {
        // Sends no request; it only asks the view to set its message alias.
        baseView.setMessageAlias();
    }
    /**
     * 获取首页信息
     */
    @Override
    public void setDialogShown(boolean showLoading) {
        // Fetches only when a token exists and no customer id is cached yet, so repeat calls after
        // a success do nothing; showLoading is passed on to ResponseCallback.
        if (UserSession.getInstance().hasToken() && TextUtils.isEmpty(customerId)) {
            Call<GFBResponse<RespHomePageInfo>> call = userAbortApi.getHomePageInfo(
                    new ReqCommon(UserSession.getInstance().getToken(),UserSession.getInstance().getPhone()));
            call.enqueue(new ResponseCallback<RespHomePageInfo>(baseView, showLoading) {
                @Override
                protected void onSuccess(GFBResponse<RespHomePageInfo> response) {

                    RespHomePageInfo data = response.getData();
                    if (data != null) {
                        // Stores the ids and identity number in UserSession so later requests,
                        // such as onTakeCashClick and handleDialogAction, can read the user id;
                        // the real name is overwritten only when the response has one.
                        customerId = data.getCustomerId();
                        UserSession.getInstance().setUserId(String.valueOf(data.getCustomerId()));
                        UserSession.getInstance().setUId(data.getUserId());
                        UserSession.getInstance().setAuthIdCard(data.getIdentityNo());
                        if (!TextUtils.isEmpty(data.getRealName())) {
                            UserSession.getInstance().setAuthRealName(data.getRealName());
                        }
                        // The view gets the response's map form, not the object itself.
                        baseView.showMainInfo(data.map());
                    }

                }

                @Override
                protected void showErrorMessage(GFBResponse<RespHomePageInfo> response) {
                    // Both failure paths tell the view that loading failed; customerId stays
                    // empty, so a later call fetches again.
                    baseView.initMainInfoFail();
                }

                @Override
                protected void showToast(String info) {
                    // Keeps the base toast behaviour before telling the view.
                    super.showToast(info);
                    baseView.initMainInfoFail();
                }
            });
            putCall(call);
        }
    }
    /**
     * 引导页弹框
     */
    @Override
    public void handleBannerClick(final String popLocation) {
        // Requests the pop-up configuration for popLocation with type NORMAL, sending the session
        // phone and token as request fields.
        Map<String, String> map = new HashMap<>();
        map.put("type", "NORMAL");
        map.put("popLocation", popLocation);
        map.put("sys", "BZSH");
        map.put("mobile", UserSession.getInstance().getPhone());
        map.put("x-auth-token", UserSession.getInstance().getToken());
        Call<GFBResponse<PopupList>> call = userAbortApi.getPopupList(map);
        call.enqueue(new ResponseCallback<PopupList>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<PopupList> response) {
                if (response.getData() != null) {
                    PopupList data = response.getData();
                    // A non-empty list goes to the view; a null body, null list, empty list or any
                    // failure below moves on to the next home page dialog instead.
                    if (data != null && data.getPopupConfList() != null && data.getPopupConfList().size() > 0) {
                        baseView.checkActivityDialog(data.getPopupConfList());
                    } else {
                        baseView.showNextDialogForHomePage();
                    }
                } else {
                    baseView.showNextDialogForHomePage();
                }
            }

            @Override
            protected void showErrorMessage(GFBResponse<PopupList> response) {
                baseView.showNextDialogForHomePage();
            }

            @Override
            protected void showToast(String info) {
                super.showToast(info);
                baseView.showNextDialogForHomePage();
            }
        });
        // Hands the call to BasePresenter; the requests in onTakeCashClick, onResumeCheck,
        // handleDialogAction, handleAdClick and handleVipAction are not passed to putCall.
        putCall(call);
    }

    /**
     * 弹出下一个弹窗
     *
     */
    @Override
    public void handleNextDialog(final String flag, final String type) {
        // Asks the server whether its pop-up should show; flag and type are not used in the
        // request and are carried unchanged to whichever view method ends the decision.
        Map<String, String> map = new HashMap<>();
        map.put("sys", "BZSH");
        map.put("mobile", UserSession.getInstance().getPhone());
        map.put("x-auth-token", UserSession.getInstance().getToken());
        Call<GFBResponse<IsShowFgDialog>> call = userAbortApi.isShowPopup(map);
        call.enqueue(new ResponseCallback<IsShowFgDialog>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<IsShowFgDialog> response) {
                LogUtils.e("isShowFgDialog" + new Gson().toJson(response));
                if (response.getData() != null) {
                    IsShowFgDialog data = response.getData();
                    // Without plate info or an image URL there is nothing to display, so the chain
                    // goes straight on to the next dialog whatever isShowPopup holds.
                    if (data.getPlateInfoDTO() == null || StringUtils.isEmpty(data.getPlateInfoDTO().getImgUrl())) {
                        baseView.showNextDialogByFlag(flag, type);
                        return;
                    }
                    // 1 shows the dialog for any type; 2 or 3 show it unless type is "WDDD"; any
                    // other value skips it. For example, isShowPopup 2 with type "WDDD" calls
                    // showNextDialogByFlag. For 2 and 3, type must not be null, since equals is
                    // called on it.
                    int isShowPopup = response.getData().getIsShowPopup();
                    if (isShowPopup == 1) {
                        baseView.showFgDialog(flag, type, isShowPopup, data.getPlateInfoDTO());
                    } else if (isShowPopup == 2 || isShowPopup == 3) {
                        if (!type.equals("WDDD")) {
                            baseView.showFgDialog(flag, type, isShowPopup, data.getPlateInfoDTO());
                        } else {
                            baseView.showNextDialogByFlag(flag, type);
                        }
                    } else {
                        baseView.showNextDialogByFlag(flag, type);
                    }
                } else {
                    baseView.showNextDialogByFlag(flag, type);
                }
            }

            @Override
            protected void showErrorMessage(GFBResponse<IsShowFgDialog> response) {
                // Failures skip this pop-up and carry on with the chain.
                baseView.showNextDialogByFlag(flag, type);
            }

            @Override
            protected void showToast(String info) {
                super.showToast(info);
                baseView.showNextDialogByFlag(flag, type);
            }
        });
        putCall(call);
    }

    /**
     * 根据关键字查询推荐商品
     *
     */
    @Override
    public void handleUrlRedirect(final String keyword) {
        // Searches for a recommended product for keyword and tags the request with a device
        // identifier: the IMEI when one can be read, otherwise the OAID.
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("mobile", UserSession.getInstance().getPhone());
        map.put("x-auth-token", UserSession.getInstance().getToken());
        // On the IMEI path getDeviceValue is called twice, once for this check and once for the
        // value.
        if (!TextUtils.isEmpty(DeviceInfoUtils.getDeviceValue(AppContextHolder.getContext(), "imei"))) {
            map.put("deviceType", "IMEI");
            map.put("deviceValue", DeviceInfoUtils.getDeviceValue(AppContextHolder.getContext(), "imei"));
        } else {
            map.put("deviceType", "OAID");
            map.put("deviceValue", DeviceInfoUtils.getDeviceValue(AppContextHolder.getContext(), "oaid"));
        }
        Call<GFBResponse<SearchGoodsByKey>> call = userAbortApi.getRecommendGoods(map);
        call.enqueue(new ResponseCallback<SearchGoodsByKey>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<SearchGoodsByKey> response) {
                if (response.getData() != null) {
                    SearchGoodsByKey data = response.getData();
                    // A match with a product shows the product dialog, and no match shows the
                    // search dialog with the server's keyword, or the user's if the server sent
                    // none. A match without a product shows neither.
                    if (data != null && data.isMatch() && data.getProduct() != null) {
                        baseView.showGoodDialog(data.getProduct(), keyword);
                    }
                    if (!data.isMatch()) {
                        String mainKeyWord = TextUtils.isEmpty(data.getKeyword()) ? keyword : data.getKeyword();
                        baseView.showSearchDialog(mainKeyWord);
                    }
                } else {
                    // Only a null body or a failure moves on to the next home page dialog.
                    baseView.showNextDialogForHomePage();
                }
            }

            @Override
            protected void showErrorMessage(GFBResponse<SearchGoodsByKey> response) {
                baseView.showNextDialogForHomePage();
            }

            @Override
            protected void showToast(String info) {
                super.showToast(info);
                baseView.showNextDialogForHomePage();
            }
        });
        putCall(call);
    }

    /**
     * 点击商品处理
     */
    @Override
    public void handleGoodClick(SearchGoodsByKey.Product product) {
        // Looks up the user's VIP status before deciding where the product opens; only the phone
        // number is sent, and it goes through the withdraw API rather than userAbortApi.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", UserSession.getInstance().getPhone());
        LogUtils.e(new Gson().toJson(product));
        Call<GFBResponse<VipInfo>> queryProductStatus = ApiFactory.getWithdrawApi().getVipInfo(map);
        queryProductStatus.enqueue(new Callback<GFBResponse<VipInfo>>() {
            @Override
            public void onResponse(Call<GFBResponse<VipInfo>> call, Response<GFBResponse<VipInfo>> response) {
                GFBResponse<VipInfo> body = response.body();
                LogUtils.e(new Gson().toJson(response.body()));
                // Non-200 codes or a missing body or data do nothing; only transport failures, in
                // onFailure, show a toast.
                if (response.code() == 200 && body != null && body.getData() != null) {
                    boolean vip = body.getData().isVip();
                    String relationId = body.getData().getRelationId();
                    // The rebate detail page needs all of these: the "enableTbkCart" switch
                    // (stored as "1" unless changed), a TBK product, VIP status, a relationId
                    // that is neither empty nor "0", and a non-empty cashback and price.
                    if (SpUtils.getInstance("enableTbkCart").getString("enableTbkCart", "1").equals("1") && product.getSrcType().equals("TBK") && vip && !TextUtils.isEmpty(relationId) && !relationId.equals("0")
                            && !TextUtils.isEmpty(product.getVipOrderCashback()) && !TextUtils.isEmpty(product.getThirdMallPrice())) {
                        // A missing coupon amount counts as zero, so the price is not reduced.
                        String couponAmount = "0";//优惠券金额
                        if (!TextUtils.isEmpty(product.getCouponAmount())) {
                            couponAmount = product.getCouponAmount();
                        }
                        //佣金比率=佣金金额/(售价-优惠券金额)
                        int flRate = Math.round(Float.parseFloat(product.getVipOrderCashback()) / (Float.parseFloat(product.getThirdMallPrice()) - Float.parseFloat(couponAmount)) * 10000);
                        // flRate is the ratio from the comment above, scaled by 10000 and rounded:
                        // cashback 5, price 110 and coupon 10 give 5 / 100 * 10000 = 500. It is
                        // sent as a string inside bizExtMap together with pageType rebate.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("pageType", "rebate");
                        jsonObject.put("flRate", flRate + "");
                        HashMap<String, Object> params = new HashMap<>();
                        // goodsId and relationId are sent with an empty shopId.
                        params.put("goodsId", product.getGoodsId());
                        params.put("shopId", "");
                        params.put("bizExtMap", jsonObject);
                        params.put("relationId", relationId);
                        // The helper is looked up through ARouter by path; if what comes back is
                        // not an IRimHelper, the upload is skipped, but onResumeCheck still
                        // reports the search as a success.
                        Object nav = ARouter.getInstance().build("/main/rimhelper").navigation();
                        if (nav != null && nav instanceof IRimHelper) {
                            ((IRimHelper) nav).uploadRimData(ActivityStackManager.getInstance().getTopActivity(), params);
                        }
                        onResumeCheck();
                    } else {
                        // Each case that fails the checks above opens the shared weex page with
                        // the product in a serializable map, started for a result with request
                        // code 1000 from the top activity.
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("goodsData", product);
                        hashMap.put("from", "智能搜索商品");
                        ARouter.getInstance().build("/weex/common").withString("url", "router_goodInfo").withString("jsId", "shop").withSerializable("params", hashMap).navigation(ActivityStackManager.getInstance().getTopActivity(), 1000);
                    }
                }
            }

            @Override
            public void onFailure(Call<GFBResponse<VipInfo>> call, Throwable t) {
                // Only transport failures reach here, and they get a fixed server-error toast.
                LogUtils.e(new Gson().toJson("onNetError "));
                ToastUtils.show("服务器异常");
            }
        });
        putCall(queryProductStatus);
    }

    @Override
    public void onResumeCheck() {
        // Reports a successful search for the phone number. Every outcome is only logged, and
        // because showToast is overridden without calling super, no toast appears. handleGoodClick
        // calls this after the rebate upload.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", UserSession.getInstance().getPhone());
        Call<GFBResponse<SearchGoodsByKey>> call = userAbortApi.reportSearchSuccess(map);
        LogUtils.e("searchSuccess");
        call.enqueue(new ResponseCallback<SearchGoodsByKey>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<SearchGoodsByKey> response) {
                LogUtils.e("onSuccess");
            }

            @Override
            protected void showErrorMessage(GFBResponse<SearchGoodsByKey> response) {
                LogUtils.e("onRequestError");
            }

            @Override
            protected void showToast(String info) {
                LogUtils.e("onNetError");
            }
        });
    }
    /***
     * 判断提现接口和重新触发额度接的口调用
     */
    @Override
    public void onTakeCashClick() {
        // Re-triggers the credit limit using the phone, token and the user id stored by
        // setDialogShown. On success the view moves on to its take-cash step; failures are left to
        // ResponseCallback.
        ReqLimit reqLimit = new ReqLimit();
        reqLimit.setMobile(UserSession.getInstance().getPhone());
        reqLimit.setToken(UserSession.getInstance().getToken());
        reqLimit.setCustomerId(UserSession.getInstance().getUserId());
        ResponseCallback<RespLimit> responseCallback = new ResponseCallback<RespLimit>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespLimit> response) {
                baseView.toETake();

            }
        };
        Call<GFBResponse<RespLimit>> responseCall = userAbortApi.recredit(reqLimit);
        responseCall.enqueue(responseCallback);
    }

    @Override
    public void handleDialogAction(String productId, String productLabel) {
        // Records an event for productId and the session user id; an empty or null label is sent
        // as source ADVERT.
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("customerId", UserSession.getInstance().getUserId());
        params.put("source", TextUtils.isEmpty(productLabel) ? "ADVERT" : productLabel);

        // Both the response and any failure are ignored.
        ApiFactory.getUserAbortApi().saveReverseEvent(params).enqueue(new Callback<GFBResponse<Void>>() {
            @Override
            public void onResponse(Call<GFBResponse<Void>> call, Response<GFBResponse<Void>> response) {

            }

            @Override
            public void onFailure(Call<GFBResponse<Void>> call, Throwable t) {

            }
        });
    }

    @Override
    public void handleAdClick(ADDataInfo adDataInfo) {
        // Sends nothing unless at least one of the two report switches is on.
        if (!AppSwitches.isLoginReportEnabled() && !AppSwitches.isAdReportEnabled()) {
            return;
        }

        ApiFactory.getUserAbortApi().reportLoginAdvertis(adDataInfo).enqueue(new Callback<GFBResponse<String>>() {
            @Override
            public void onResponse(Call<GFBResponse<String>> call, Response<GFBResponse<String>> response) {
                if (response.body() != null) {
                    // Only the message of a non-null body is logged; failures are ignored.
                    TagLogger.log("dev---->", response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<GFBResponse<String>> call, Throwable t) {

            }
        });

    }

    @Override
    public void handleVipAction(String url, String type, String productId, String typeCode) {
        // Checks the product's status before opening url; url, type, productId and typeCode are
        // passed on unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("mobile", UserSession.getInstance().getPhone());
        params.put("x-auth-token", UserSession.getInstance().getToken());

        ApiFactory.getUserAbortApi().queryProductStatus(params).enqueue(new ResponseCallback<ReqProductStatus>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<ReqProductStatus> response) {
                ReqProductStatus statusResponse = response.getData();
                if (statusResponse != null) {
                    // Only applyStatus "1" goes on; anything else, or null data, does nothing. A
                    // VIP product opens the browser for a VIP user and shows the VIP prompt to
                    // anyone else, while a non-VIP product opens directly. For example,
                    // applyStatus 1, isVipProduct 1 and isVip 0 call showVip. TextUtils.equals
                    // also treats a null field as a mismatch.
                    if (TextUtils.equals(statusResponse.getApplyStatus(), "1")) {
                        if (TextUtils.equals(statusResponse.getIsVipProduct(), "1")) {
                            if (TextUtils.equals(statusResponse.getIsVip(), "1")) {
                                RouteUtils.openWebBrowser(url, type, productId, typeCode);
                            } else {
                                baseView.showVip(url, type, productId, typeCode);
                            }
                        } else {
                            RouteUtils.openWebBrowser(url, type, productId, typeCode);
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends whether unreadNum is positive to the caller's list, which is changed in place, then
     * posts a sticky event whose flag is true if any entry so far is true. Because it is sticky,
     * subscribers that register later still receive the latest event.
     */
    private void notifyHaveMessage(List<Boolean> haveMessageList, int unreadNum) {
        haveMessageList.add(unreadNum > 0);
        boolean haveMessage = haveMessageList.contains(true);
        EventBus.getDefault().postSticky(new HaveMessageEvent(false, null, haveMessage));
    }

}

/*
 * Connects app flows to the Alibc trade SDK, Alipay and the Kepler web view behind the IRimHelper
 * interface. getRimData runs a blocking Alipay payment and returns only its status code.
 * reportRimEvent, uploadRimData and initRim each check for an Alibc login, show the login dialog
 * when there is none, and continue only after login succeeds. reportRimEvent then gets a product
 * link for AlbcWebView, uploadRimData opens a product detail page, and initRim resolves the user's
 * relationId through the backend, authorizing with TopAuth when it has none, before opening the
 * cart. startRimTask opens a Kepler web view and handles its status through one cached listener
 * that posts to the main thread.
 */
package com.altevia.gfb.main.rim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.callback.AlibcTradeCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.solvano.lib.base.AbsActivity;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.UserSession;
import com.solvano.lib.services.IRimHelper;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.TooltipUtils;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.shopping.data.ApiProvider;
import com.solvano.shopping.data.resp.RespTbkResult;
import com.renvoro.nb_trade.AlibcTrade;
import com.renvoro.nb_trade.auth.TopAuth;
import com.renvoro.nb_trade.callback.AuthCallback;
import com.google.gson.Gson;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.model.req.VipInfo;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ARouter registers the class under this path, so it can be looked up through the router as an
 * IRimHelper implementation.
 */
@Route(path = "/main/rimhelper")
public class TaobaoRimHelper implements IRimHelper {

    /**
     * Created once with default values and passed unchanged to every Kepler web view call made by
     * startRimTask.
     */
    private KeplerAttachParameter keplerParams = new KeplerAttachParameter();
    /**
     * Built lazily on the first startRimTask call and reused afterwards; it reads only the status
     * and url passed to onStatus, so sharing it across calls keeps no per-call data.
     */
    private OpenAppAction openAppAction;
    /**
     * Bound to the main looper so the Kepler status handling (router navigation, tooltip) runs on
     * the UI thread whatever thread delivers the status.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Intentionally empty; the other methods do not depend on any setup done here.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Map<String, Object> getRimData(Context context, String payInfo) {
        // The context must be an AbsActivity, or the cast throws ClassCastException before any
        // payment starts.
        AbsActivity activity = (AbsActivity) context;
        PayTask aliPay = new PayTask(activity);
        // payV2 blocks until the Alipay flow finishes, so the caller has to be off the main
        // thread; true asks the SDK to show its loading indicator.
        Map<String, String> result = aliPay.payV2( payInfo, true);
        String resultStatus = result.get( "resultStatus");
        // Only resultStatus is kept, under the key "result"; any other entries of the payment
        // result are dropped, and a missing status is stored as null.
        Map<String,Object> map = new HashMap<>();
        map.put("result",resultStatus);
        return map;
    }

    /**
     * Ensures an Alibc login before authorizeAndGetLink runs; if the login dialog fails, a toast
     * is shown and nothing else happens.
     */
    @Override
    public void reportRimEvent(Context context, String url, String goodsId, String isActivity) {
        LogUtils.e(goodsId +",,"+isActivity+","+url);

        //当前账户已登录
        if (AlibcLogin.getInstance().isLogin()) {
            LogUtils.e("当前账户已登陆" );
            authorizeAndGetLink(context,url,goodsId,isActivity);
        }
        //当前账户未登录
        else {
            LogUtils.e("当前账户未登陆" );
            AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(String openId, String nick) {
                    LogUtils.e("阿里百川登录 success");
                    authorizeAndGetLink(context,url,goodsId,isActivity);
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtils.e("阿里百川登录 fail errCode = " + code + ",errMsg = " + msg);
                    Toast.makeText(context, "淘宝授权登录失败",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Ends the Alibc session; both backend calls that get a token from TopAuth call this when the
     * server status is not "1", so the next flow starts from the not-logged-in branch.
     */
    public void logoutAlibc() {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(String openId, String nick) {
                LogUtils.e("阿里百川登录 success");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("阿里百川登录 fail errCode = " + code + ",errMsg = " + msg);
            }
        });
    }
    private void logoutAlibcUser(final Context context, final String goodsId) {
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(String openId, String nick) {
                LogUtils.e("阿里百川登出  success");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtils.e("阿里百川登出 fail errCode = " + code + ",errMsg = " + msg);
            }
        });
    }

    /**
     * Chooses between two paths by url: one containing "taobao.com/authorize" shows the TopAuth
     * dialog and, on success, passes the token on to fetchTbkGoodsLink; any other url is opened
     * directly in AlbcWebView. The context must be an Activity for the cast to work.
     */
    private void authorizeAndGetLink(final Context context, final String url, final String goodsId, final String isActivity) {

        // This is a plain substring test, so the marker matches anywhere in the url, including its
        // query string.
        if(url.contains("taobao.com/authorize")) {
            TopAuth.showAuthDialog((Activity) context, R.mipmap.icon, "示例商城", "YOUR_APP_KEY", new AuthCallback() {
                @Override
                public void onSuccess(String accessToken, String expire) {
                    // The expiry is only logged; the token is not kept, so every authorization url
                    // leads to a new dialog.
                    LogUtils.e("expireTime="+expire+","+System.currentTimeMillis());
                    fetchTbkGoodsLink(context,goodsId,isActivity,accessToken);
                }

                @Override
                public void onError(String code, String msg) {
                    Toast.makeText(context, "code=" + code + ", msg=" + msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            openDetailInTaobao(context,url);
        }
    }

    /**
     * Asks the backend for a goods link and opens it in AlbcWebView when the reply has status "1".
     * Any other status shows the server message and logs out of Alibc. A network failure shows a
     * toast. A non-200 code or an empty body ends the call with nothing shown.
     */
    public void fetchTbkGoodsLink(final Context context, String goodsId, String isActivity, String accessToken) {

        Map<String, String> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("isActivity", isActivity);
        // srcType is fixed to "TBK" for this request; goodsId and isActivity are passed through as
        // given.
        params.put("srcType", "TBK");
        params.put("mobile",UserSession.getInstance().getPhone());
        LogUtils.e(new Gson().toJson(params));
        // 令牌在记录日志之后再加入，避免写入日志
        params.put("accessToken", accessToken);

        ApiProvider.ajqhApi().getTbkGoodsLink(params).enqueue(new Callback<GFBResponse<RespTbkResult>>() {
            @Override
            public void onResponse(Call<GFBResponse<RespTbkResult>> call, Response<GFBResponse<RespTbkResult>> response) {

                // Retrofit returns a null body for unsuccessful responses; checking for 200 and
                // for null means other 2xx codes are also ignored.
                GFBResponse<RespTbkResult> result =  response.body();
                LogUtils.e(new Gson().toJson(response.body()));

                if(response.code() == 200) {
                    if(result != null) {

                        if(result.getStatus().equals("1")) {
                            openDetailInTaobao(context,response.body().getData().getUrl());
                        } else {
                            TooltipUtils.showTip( result.getMsg());
                            logoutAlibc();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GFBResponse<RespTbkResult>> call, Throwable t) {
                LogUtils.e("onNetError " );
                ToastUtils.showToast("服务器异常");
            }
        });
    }




    /**
     * Despite the name, this opens the url inside the app's AlbcWebView under the extra key
     * "webUrl"; the context must be an Activity to call startActivity through the cast.
     */
    public void openDetailInTaobao(Context context, String url) {

        LogUtils.e("openTbDetailInTb:" + url);

        Intent intent = new Intent(context, AlbcWebView.class);
        intent.putExtra("webUrl",url);

        ((Activity)context).startActivity(intent);

    }

    /**
     * Reads goodsId and relationId from params as Strings (another type throws
     * ClassCastException), gathers the optional bizExtMap, then makes sure of an Alibc login
     * before openDetailPage.
     */
    @Override
    public void uploadRimData(final Context context, Map<String, Object> params) {

        LogUtils.e("openTbDetailsInApp");
        final String goodsId = (String) params.get("goodsId");
        LogUtils.e(goodsId);
        final String relationId = (String) params.get("relationId");
        LogUtils.e(goodsId + "," + relationId);
        Map<String, Object> bizExtMap = new HashMap<>();

        // Entries are copied only when bizExtMap is a fastjson JSONObject; any other type, or a
        // missing key, leaves bizExtMap empty.
        if (params.containsKey("bizExtMap")) {

            Object obj = params.get("bizExtMap");
            JSONObject jsonObject = null;

            if (obj instanceof JSONObject) {
                jsonObject = (JSONObject) obj;
            }

            if (jsonObject != null) {

                for (Map.Entry<String, Object> elem : jsonObject.entrySet()) {
                    bizExtMap.put(elem.getKey(), elem.getValue());
                }
            }
        }
        // When bizExtMap has no pageType or flRate, these are null and are passed to
        // openDetailPage as null.
        final String pageType = (String) bizExtMap.get("pageType");
        final String flRate = (String) bizExtMap.get("flRate");

        LogUtils.e(goodsId + "," + relationId+","+pageType+","+flRate);

        if (AlibcLogin.getInstance().isLogin()) {
            openDetailPage(context, goodsId, relationId, pageType, flRate);
        }

        //当前账户未登录
        else {
            AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(String openId, String nick) {

                    LogUtils.e("阿里百川登录 success");
                    openDetailPage(context, goodsId, relationId, pageType, flRate);
                }

                @Override
                public void onFailure(int code, String msg) {

                    LogUtils.e("阿里百川登录 fail errCode = " + code + ",errMsg = " + msg);
                    Toast.makeText(context, "淘宝授权登录失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** IRimHelper's initRim (the one (Context) member it declares): log in and open the cart. */
    @Override
    public void initRim(final Context context) {

        //当前账户已登录
        if (AlibcLogin.getInstance().isLogin()) {

            checkVipAndOpenCart(context);
        }
        //当前账户未登录
        else {
            AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(String openId, String nick) {
                    LogUtils.e("阿里百川登录 success");
                    checkVipAndOpenCart(context);
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtils.e("阿里百川登录 fail errCode = " + code + ",errMsg = " + msg);
                    Toast.makeText(context, "淘宝授权登录失败",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Looks up the user's relationId by phone number. A non-empty value other than "0" opens the
     * cart at once; otherwise the TopAuth dialog runs and fetchVipInfoByToken uses the new token.
     * Example: "0" or a null data object leads to the dialog, while any other non-empty id leads
     * straight to the cart.
     */
    public void checkVipAndOpenCart(final Context context) {

        Map<String, String> params = new HashMap<>();
        params.put("mobile",UserSession.getInstance().getPhone());
        LogUtils.e(new Gson().toJson(params));

        ApiFactory.getWithdrawApi().getVipInfo(params).enqueue(new Callback<GFBResponse<VipInfo>>() {
            @Override
            public void onResponse(Call<GFBResponse<VipInfo>> call, Response<GFBResponse<VipInfo>> response) {

                GFBResponse<VipInfo> result =  response.body();
                LogUtils.e(new Gson().toJson(response.body()));

                if(response.code() == 200) {
                    if(result != null) {

                        // A null data object is treated like a missing relationId, so it leads to
                        // the authorization path instead of throwing.
                        String relationId = result.getData() == null ? null : result.getData().getRelationId();

                        //relationId存在，去购物车页
                        if(!TextUtils.isEmpty(relationId) && !relationId.equals("0")) {
                            openCartPage(context,relationId);
                        } else {
                            //显示授权弹窗，回调中调取绑定接口
                            TopAuth.showAuthDialog((Activity) context, R.mipmap.icon, "示例商城", "YOUR_APP_KEY", new AuthCallback() {
                                @Override
                                public void onSuccess(String accessToken, String expire) {
                                    LogUtils.e("expireTime="+expire+","+System.currentTimeMillis());
                                    fetchVipInfoByToken(context,accessToken);
                                }

                                @Override
                                public void onError(String code, String msg) {
                                    Toast.makeText(context, "code=" + code + ", msg=" + msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GFBResponse<VipInfo>> call, Throwable t) {
                LogUtils.e(new Gson().toJson("onNetError ") );
                ToastUtils.showToast("服务器异常");
            }
        });
    }

    /**
     * This sends the token to tbk/publisher (getTbkPublisher). On status "1" it opens the cart with
     * the relationId from that response. Any other status shows the server message and logs out of Alibc.
     */
    public void fetchVipInfoByToken(final Context context, String accessToken) {

        // The phone number is logged before the token is added, so only the mobile field appears
        // in the log.
        Map<String, String> params = new HashMap<>();
        params.put("mobile",UserSession.getInstance().getPhone());
        LogUtils.e(new Gson().toJson(params));
        // 令牌在记录日志之后再加入，避免写入日志
        params.put("accessToken",accessToken);

        ApiFactory.getWithdrawApi().getTbkPublisher(params).enqueue(new Callback<GFBResponse<VipInfo>>() {
            @Override
            public void onResponse(Call<GFBResponse<VipInfo>> call, Response<GFBResponse<VipInfo>> response) {

                GFBResponse<VipInfo> result =  response.body();
                LogUtils.e(new Gson().toJson(response.body()));

                if(response.code() == 200) {
                    if(result != null) {

                        // On status "1" the returned relationId goes to openCartPage, which
                        // returns early only for an empty value, so "0" here still opens the cart.
                        if(result.getStatus().equals("1")) {
                            openCartPage(context,result.getData().getRelationId());
                        } else {
                            TooltipUtils.showTip( result.getMsg());
                            logoutAlibc();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GFBResponse<VipInfo>> call, Throwable t) {

                LogUtils.e(new Gson().toJson("onNetError ") );
                ToastUtils.showToast("服务器异常");
            }
        });
    }
    
    /**
     * Opens the product detail template through AlibcTrade with the goods id, the extra fields and
     * the given relationId. It returns with no message when relationId is empty or "0". The open
     * result is only logged.
     */
    public void openDetailPage(Context context, String goodsId, String relationId, String pageType,String flRate) {
        if (TextUtils.isEmpty(relationId)
                || relationId.equals("0")) {
            return;
        }

        // 打开详情页
        AlibcBizParams alibcBizParams = new AlibcBizParams();
        alibcBizParams.setId(goodsId);

        // 设置详情页的打开类型
        Map<String, String> extParams = new HashMap<>();
        // HashMap accepts null values, so an absent pageType or flRate is stored as null.
        extParams.put("pageType",pageType);
        extParams.put("flRate",flRate);
        // isvUserId comes from UserSession at call time, so it reflects whichever user is signed
        // in to the app then.
        extParams.put("isvUserId",UserSession.getInstance().getUserId());
        alibcBizParams.setExtParams(extParams);

        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");

        // 设置淘客信息
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.pid = "YOUR_TAOKE_PID";
        alibcTaokeParams.relationId = relationId;

        // An empty map is passed in place of extra parameters.
        Map<String, String> exParams = new HashMap<>();


        // The template code selects the page: this detail template here, the cart template in
        // openCartPage, with otherwise matching show and taoke settings.
        AlibcTrade.openByCode(context, "suite://bc.suite.basic/bc.template.detail",
                alibcBizParams, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onSuccess(int i) {
                        LogUtils.e("open success: code = " + i);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.e("open fail: code = " + code + ", msg = " + msg);
                    }
                });
    }

    /**
     * Like openDetailPage but for the cart: no goods id, pageType fixed to "rebate" and no flRate.
     * It returns only on an empty relationId, after the id has been logged.
     */
    public void openCartPage(Context context, String relationId) {
        LogUtils.e("openCart " + relationId);

        if (TextUtils.isEmpty(relationId)) {
            return;
        }

        AlibcBizParams alibcBizParams = new AlibcBizParams();

        // 设置购物车页的打开类型
        Map<String, String> extParams = new HashMap<>();
        extParams.put("pageType","rebate");
        extParams.put("isvUserId",UserSession.getInstance().getUserId());
        alibcBizParams.setExtParams(extParams);

        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("alisdk://");

        // 设置淘客信息
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.pid = "YOUR_TAOKE_PID";
        alibcTaokeParams.relationId = relationId;

        Map<String, String> exParams = new HashMap<>();

        AlibcTrade.openByCode(context, "suite://bc.suite.basic/bc.template.cart",
                alibcBizParams, alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onSuccess(int i) {
                        LogUtils.e("open success: code = " + i);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtils.e("open fail: code = " + code + ", msg = " + msg);
                    }
                });
    }

    /**
     * Opens the url in a Kepler web view with the shared parameters and the cached listener.
     */
    @Override
    public void startRimTask(Context context,String url) {

        // The listener is created only once per helper instance; later calls reuse it.
        if(openAppAction == null) {
            openAppAction = new OpenAppAction() {
                @Override
                public void onStatus(int status, String url) {

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only status 3 and -1100 are handled; any other status is ignored.
                            // Status 3 opens the url reported by the callback in the
                            // "/web/browser" route, and -1100 shows a network tooltip for 2000 ms.
                            switch (status) {
                                case 3:
                                    // The url here is the one passed to onStatus, not the url
                                    // given to startRimTask.
                                    ARouter.getInstance().build("/web/browser")
                                            .withString("url", url)
                                            .withString("title","")
                                            .withString("pushType","push")
                                            .withBoolean("fixedTitle",false).navigation();
                                    break;
                                case -1100:
                                    TooltipUtils.showTipWithDuration("网络异常,请检查网络设置哦~",2000);
                            }
                        }
                    });
                }
            };
        }

        //打开webView
        KeplerApiManager.getWebViewService().openAppWebViewPage(context,url,keplerParams,openAppAction);
    }
}

/*
 * Declares the Retrofit endpoints for app version checks, bank card and identity data, home, mine
 * and VIP pages, pop-ups, one-key login, WeChat binding, privacy agreements, goods recommendations
 * and constant lookups. ApiFactory.getUserAbortApi builds an implementation from the primary
 * client, so every relative path resolves against that client's base URL. Each method returns an
 * unstarted Call that sends nothing until execute or enqueue is invoked and can run only once;
 * clone it to retry. Request bodies are serialized by the client's converter, whether they are
 * request classes or plain string maps, and replies are parsed into a GFBResponse envelope around
 * the listed payload type.
 */
package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.entity.SearchGoodsByKey;
import com.altevia.gfb.data.remote.model.req.ConstMapping;
import com.altevia.gfb.data.remote.model.req.ReqBankAuthInfo;
import com.altevia.gfb.data.remote.model.req.ReqChangeBankCard;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqLimit;
import com.altevia.gfb.data.remote.model.req.ReqPrivacyAgree;
import com.altevia.gfb.data.remote.model.req.ReqProductStatus;
import com.altevia.gfb.data.remote.model.req.ReqSaveContact;
import com.altevia.gfb.data.remote.model.req.ReqSaveInfoAuth;
import com.altevia.gfb.data.remote.model.req.ReqValicateSms;
import com.altevia.gfb.data.remote.model.req.ReqZmAuth;
import com.altevia.gfb.data.remote.model.resp.IsShowFgDialog;
import com.altevia.gfb.data.remote.model.resp.PopupList;
import com.altevia.gfb.data.remote.model.resp.RespAppVersion;
import com.altevia.gfb.data.remote.model.resp.RespChangeBankCard;
import com.altevia.gfb.data.remote.model.resp.RespGetIdAndBankCardNo;
import com.altevia.gfb.data.remote.model.resp.RespHomeIndex;
import com.altevia.gfb.data.remote.model.resp.RespHomePageInfo;
import com.altevia.gfb.data.remote.model.resp.RespIdentityCard;
import com.altevia.gfb.data.remote.model.resp.RespInfoAuth;
import com.altevia.gfb.data.remote.model.resp.RespInitBankAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespLimit;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.data.remote.model.resp.RespOneKeyLoginResult;
import com.altevia.gfb.data.remote.model.resp.RespPopResult;
import com.altevia.gfb.data.remote.model.resp.RespSCQuery;
import com.altevia.gfb.data.remote.model.resp.RespSaveBankAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespSaveIdentityApprove;
import com.altevia.gfb.data.remote.model.resp.RespVipInfo;
import com.altevia.gfb.data.remote.model.resp.RespZmAuth;
import com.altevia.gfb.data.remote.model.resp.ResqCardInfo;
import com.altevia.gfb.main.home.bean.ADDataInfo;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UserAbortApi {

    /**
     * 检测应用版本
     */
    @POST("checkVersion/app/dy/v3")
    Call<GFBResponse<RespAppVersion>> checkAppVersion();

    /**
     * 银行卡认证信息保存
     *
     * @param reqBankAuthInfo 参数类
     * @return 返回类
     */
    @POST("customer/saveInformationBank")
    Call<GFBResponse<RespSaveBankAuthInfo>> saveBankAuthInfo(@Body ReqBankAuthInfo reqBankAuthInfo);

    /**
     * 更换银行卡接口
     *
     * @param req 更换银行卡请求
     * @return 更换银行卡之后的响应
     */
    @POST("card/changeCard")
    Call<GFBResponse<RespChangeBankCard>> changeBankCard(@Body ReqChangeBankCard req);


    /**
     * 主页数据
     *
     * @param reqCommon  参数类
     * @return GFBResponse(接口外层)
     */
    @POST("home/index")
    Call<GFBResponse<RespHomePageInfo>> getHomePageInfo(@Body ReqCommon reqCommon);

    /**
     * 功能描述:(信用提额接口)
     *
     * @return 参数类
     */
    @POST("customer/recredit")
    Call<GFBResponse<RespLimit>> recredit(@Body ReqLimit req);


    /**
     * 保存紧急联系人接口
     *
     * @param req 参数类
     * @return GFBResponse(接口外层)
     */
    @POST("customer/saveContactInfo")
    Call<GFBResponse<Void>> saveContactInfo(@Body ReqSaveContact req);

    /**
     * 保存身份认证数据
     *
     * @param reqSaveInfoAuth 参数类
     * @return GFBResponse(接口外层)
     */
    @POST("customer/saveInformationAuth")
    Call<GFBResponse<RespSaveIdentityApprove>> saveInformationAuth(@Body ReqSaveInfoAuth reqSaveInfoAuth);

    /**
     * 功能描述:(重置设备ID校验手机验证码接口)
     *
     * @param vsReq 参数类
     * @return GFBResponse(接口外层)
     */
    @POST("operation/resetDeviceNo")
    Call<GFBResponse<String>> resetDeviceNo(@Body ReqValicateSms vsReq);

    /**
     * 功能描述:(芝麻认证结果查询接口)
     *
     * @param zaReq 参数类
     * @return GFBResponse(接口外层)
     */
    @POST("zm/auth/query")
    Call<GFBResponse<RespZmAuth>> queryZmAuth(@Body ReqZmAuth zaReq);

    /**
     * 上报广告数据
     *
     * @param info 上报的广告数据
     */
    @POST("effect/data/login/advertis")
    Call<GFBResponse<String>> reportLoginAdvertis(@Body ADDataInfo info);


    /**
     * 以 GET 方式请求给定地址
     */
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    /**
     * 功能描述：查询弹屏接口(获取是否需要弹屏与弹屏信息)
     *
     * @param type 弹窗类型
     * @return GFBResponse
     */
    @POST("popup/list")
    Call<GFBResponse<PopupList>> getPopupList(@Body Map<String,String> type);

    /**
     * 我的tab页面数据
     */
    @POST("myCenter/init/data")
    Call<GFBResponse<RespMineInfo>> getMineInfo(@Body ReqCommon reqCommon);

    /**
     * 浮标消息弹窗接口
     */
    @POST("hiddenOffer/isShowPopup")
    Call<GFBResponse<IsShowFgDialog>> isShowPopup(@Body Map<String,String> params);

    /**
     * 功能描述：查询用户是否打开校验密码开关
     */
    @POST("transactionGesture/ifGesturePassword")
    Call<GFBResponse<Boolean>> checkGesturePassword(@Body ReqCommon reqCommon);

    /**
     * 查询推荐商品
     */
    @POST("goods/mix/recommend")
    Call<GFBResponse<SearchGoodsByKey>> getRecommendGoods(@Body Map<String,String> params);

    /**
     * 身份认证初始化信息
     * @param vsReq 参数类
     * @return GFBResponse(接口外层)
     */
    @POST("customer/initIdentityInfo")
    Call<GFBResponse<RespIdentityCard>> initIdentityInfo(@Body ReqCommon vsReq);

    /**
     * 获取用户的银行卡信息
     */
    @POST("card/initData")
    Call<GFBResponse<ResqCardInfo>> initCardInfo(@Body Map<String,String> params);

    /**
     * 查询用户个人信息
     */
    @POST("customer/initInformationAuth")
    Call<GFBResponse<RespInfoAuth>> initInformationAuth(@Body ReqCommon reqCommon);

    /**
     * 申请授信激活
     */
    @POST("customer/creditAuthActiveApply")
    Call<GFBResponse<Void>> applyCreditAuthActive(@Body Map<String,String> params);

    /**
     * 银行卡认证初始化信息（查银行卡信息）
     */
    @POST("customer/initInformationBank")
    Call<GFBResponse<RespInitBankAuthInfo>> initBankAuthInfo(@Body ReqCommon reqCommon);

    /**
     * 查询弹窗
     */
    @POST("popup/query")
    Call<GFBResponse<RespPopResult>> queryPopup(@Body Map<String,String> paramMap);

    /**
     * 查询用户身份证和银行卡号
     */
    @POST("operation/getIdentityAndCardNo")
    Call<GFBResponse<RespGetIdAndBankCardNo>> getIdentityAndCardNo(@Body ReqCommon reqCommon);

    /**
     * 逆向流程返回日志
     */
    @POST("reverse/saveEvent")
    Call<GFBResponse<Void>> saveReverseEvent(@Body Map<String,String> params);

    /**
     * 查询本地设备号和后台用户设备号是否一致
     */
    @POST("operation/check/isHaveDiviceNo")
    Call<GFBResponse<Void>> checkHaveDeviceNo(@Body ReqCommon reqCommon);

    /**
     * 批量查询商品与店铺状态
     */
    @POST("stationarray/queryprdStatus")
    Call<GFBResponse<ReqProductStatus>> queryProductStatus(@Body Map<String,String> params);

    /**
     * Posts to the same home/index path with the same ReqCommon body as getHomePageInfo, but
     * parses the reply into RespHomeIndex instead of RespHomePageInfo. The two methods differ only
     * in which model the payload fills, so any change in that endpoint's reply shape affects both
     * readers, and fields absent from either model are dropped by that reader.
     */
    @POST("home/index")
    Call<GFBResponse<RespHomeIndex>> getHomeIndex(@Body ReqCommon request);

    /**
     * 查询隐私协议地址
     */
    @POST("agreement/query/privacy/agreement")
    Call<GFBResponse<ReqPrivacyAgree>> queryPrivacyAgreement(@Body Map<String, String> reqCommon);

    /**
     * 查询会员页面信息
     */
    @POST("vip/index")
    Call<GFBResponse<RespVipInfo>> getVipInfo(@Body ReqCommon reqCommon);

    /**
     * 保存隐私协议
     */
    @POST("agreement/save/privacy/agreement")
    Call<GFBResponse<Void>> savePrivacyAgreement(@Body Map<String, String> reqCommon);

    /**
     * 不跳转登录页登录，返回token
     */
    @POST("user/keyLogin")
    Call<GFBResponse<RespOneKeyLoginResult>> keyLogin(@Body Map<String, String> reqCommon);

    /**
     * 不跳转登录页登录，返回token
     */
    @POST("user/keyLoginVt")
    Call<GFBResponse<RespOneKeyLoginResult>> keyLoginVt(@Body Map<String, String> reqCommon);

    /**
     * 绑定微信
     */
    @POST("user/wx/bind")
    Call<GFBResponse<Object>> bindWechat(@Body Map<String, String> reqCommon);

    /**
     * 查询专享会员活动状态接口
     */
    @POST("vip/sc/query")
    Call<GFBResponse<RespSCQuery>> querySc(@Body Map<String, String> params);

    /**
     * 查询常量配置
     */
    @POST("const/mapping")
    Call<GFBResponse<ConstMapping>> getConstMapping(@Body Map<String, String> params);

    /**
     * 搜索成功反馈
     */
    @POST("goods/mix/search/success")
    Call<GFBResponse<SearchGoodsByKey>> reportSearchSuccess(@Body Map<String, String> params);
}

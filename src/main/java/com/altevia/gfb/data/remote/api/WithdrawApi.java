/*
 * Declares the Retrofit endpoints behind cash withdrawal. These cover creating a loan record,
 * trial repayment details before disbursement and loan details after it, credit authorization
 * checks, loan contract preloading and saving, and single-record lookup. They also cover card
 * binding, the bank list, instalment info, sweepPayment and VIP pages. ApiFactory.getWithdrawApi
 * builds it from the primary client, so all paths resolve against that base URL. Each method
 * returns an unstarted, single-use Call whose reply is parsed into a GFBResponse envelope.
 * getNewTrialRepaymentInfo and getBankList expect an array payload, read into Java arrays.
 * getCashInit is the only method annotated with ResponseConverter(0).
 */
package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.http.converter.ResponseConverter;
import com.altevia.gfb.data.remote.model.req.ReqCashBuildLoan;
import com.altevia.gfb.data.remote.model.req.ReqCashNewRepaymentInfo;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqCreditAuth;
import com.altevia.gfb.data.remote.model.req.ReqReloadLoanContract;
import com.altevia.gfb.data.remote.model.req.ReqSingleWithdrawInfo;
import com.altevia.gfb.data.remote.model.req.ReqWithdrawSavedContract;
import com.altevia.gfb.data.remote.model.req.VipInfo;
import com.altevia.gfb.data.remote.model.resp.RespBank;
import com.altevia.gfb.data.remote.model.resp.RespBindCard;
import com.altevia.gfb.data.remote.model.resp.RespCashBuildLoan;
import com.altevia.gfb.data.remote.model.resp.RespCashInit;
import com.altevia.gfb.data.remote.model.resp.RespCashNewRepaymentInfo;
import com.altevia.gfb.data.remote.model.resp.RespCreditAuth;
import com.altevia.gfb.data.remote.model.resp.RespReloadContract;
import com.altevia.gfb.data.remote.model.resp.RespSingleWithdrawInfo;
import com.altevia.gfb.data.remote.model.resp.RespStageInfo;
import com.altevia.gfb.data.remote.model.resp.RespWithdrawSavedContract;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 提现接口
 */

public interface WithdrawApi {

    /**
     * 提现创建借据
     *
     * @param req 入参类
     * @return GFBResponse(接口外层)
     */
    @POST("cash/buildLoan")
    Call<GFBResponse<RespCashBuildLoan>> buildLoan(@Body ReqCashBuildLoan req);

    /**
     * 提现贷款详情(放款前,新版)
     *
     * @param req 入参类
     * @return 数组
     */
    @POST("cash/newTrialRepaymentInfo")
    Call<GFBResponse<RespCashNewRepaymentInfo[]>> getNewTrialRepaymentInfo(@Body ReqCashNewRepaymentInfo req);

    /**
     * 提现贷款详情(放款后)
     *
     * @param cInitReq 入参类
     */
    @ResponseConverter(0)
    @POST("cash/initData")
    Call<GFBResponse<RespCashInit>> getCashInit(@Body ReqCommon cInitReq);

    /**
     * 提现验证用户是否有授信授信失效激活权限接口
     *
     * @param validReq 入参类
     * @return 出参类
     */
    @POST("customer/validate/creditAuth")
    Call<GFBResponse<RespCreditAuth>> validateCreditAuth(@Body ReqCreditAuth validReq);

    /**
     * 提现预加载贷款合同接口
     * 功能描述:(预加载贷款合同接口)
     *
     * @param reloadReq 入参类
     * @return 出参类
     */
    @POST("agreement/preLoadLoanContract")
    Call<GFBResponse<RespReloadContract>> preLoadLoanContract(@Body ReqReloadLoanContract reloadReq);

    /**
     * 单笔借据查询接口
     */
    @POST("myCenter/search/singleWithDrawInfo")
    Call<GFBResponse<RespSingleWithdrawInfo>> querySingleWithdrawInfo(@Body ReqSingleWithdrawInfo req);

    /**
     * Posts a ReqWithdrawSavedContract to agreement/saveContract and parses the reply into
     * RespWithdrawSavedContract. From here to the end, the card, instalment, payment and VIP calls
     * take plain string maps, whose keys the caller must match to the server, unlike the typed
     * request classes above. getVipInfo and getTbkPublisher post to different paths yet both fill
     * VipInfo. getVipInfo here is a separate endpoint from UserAbortApi.getVipInfo at vip/index.
     */
    @POST("agreement/saveContract")
    Call<GFBResponse<RespWithdrawSavedContract>> saveContract(@Body ReqWithdrawSavedContract req);

    /**
     * 绑定银行卡
     */
    @POST("card/bindCard")
    Call<GFBResponse<RespBindCard>> bindCard(@Body Map<String, String> req);

    /**
     * 获取银行列表
     */
    @POST("card/bankList")
    Call<GFBResponse<RespBank[]>> getBankList(@Body Map<String, String> req);

    /**
     * 获取用户分期信息
     */
    @POST("commcash/getLoanInfo")
    Call<GFBResponse<RespStageInfo>> getLoanInfo(@Body Map<String, String> req);

    /**
     * 提交 sweepPayment 请求
     */
    @POST("commcash/sweepPayment")
    Call<GFBResponse<String>> sweepPayment(@Body Map<String, String> req);

    /**
     * 功能描述:(VIP会员首页接口)
     *
     * @return 参数类
     */
    @POST("vip/getVipInfo")
    Call<GFBResponse<VipInfo>> getVipInfo(@Body Map<String,String> type);

    /**
     * 功能描述:(VIP推广页面入口)
     * @return 参数类
     */
    @POST("tbk/publisher")
    Call<GFBResponse<VipInfo>> getTbkPublisher(@Body Map<String,String> type);

}

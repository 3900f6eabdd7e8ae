/*
 * Declares Retrofit POST calls for a credit-information flow: bank card submission and lookup,
 * UnionPay authorization and verification codes, credit init, three register steps, lock-date and
 * customer-status queries, login, security questions and report generation. Each method sends its
 * request model as the body and returns an unexecuted Call of GFBResponse. The register paths are
 * numbered One, Two and Three, but nothing here enforces calling them in that order. Ten of the
 * sixteen methods carry @ResponseConverter(0). submitAnswer alone takes a free-form String map
 * rather than a request model.
 */
package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.http.converter.ResponseConverter;
import com.altevia.gfb.data.remote.model.req.ReqCIGetBankCardInfo;
import com.altevia.gfb.data.remote.model.req.ReqCIGetReport;
import com.altevia.gfb.data.remote.model.req.ReqCILogin;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqGetAuthPage;
import com.altevia.gfb.data.remote.model.req.ReqGetUnionVerifyCode;
import com.altevia.gfb.data.remote.model.req.ReqLimit;
import com.altevia.gfb.data.remote.model.req.ReqQuestion;
import com.altevia.gfb.data.remote.model.req.ReqRegisterCI;
import com.altevia.gfb.data.remote.model.req.ReqRegisterCIGetSmsCode;
import com.altevia.gfb.data.remote.model.req.ReqStartRegisterCI;
import com.altevia.gfb.data.remote.model.req.ReqSubmitBankInfo;
import com.altevia.gfb.data.remote.model.req.ReqUnionInit;
import com.altevia.gfb.data.remote.model.req.ReqVerifyAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespCI;
import com.altevia.gfb.data.remote.model.resp.RespCustomerStatus;
import com.altevia.gfb.data.remote.model.resp.RespQueryLockDate;
import com.altevia.gfb.data.remote.model.resp.RespQuestion;
import com.altevia.gfb.data.remote.model.resp.RespUnion;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * CIApi
 * <p>
 * 索信达登录注册调用接口
 *
 */
public interface CIApi {

    @ResponseConverter(0)
    @POST("credit/submitBankInfo")
    Call<GFBResponse<RespUnion>> submitBankInfo(@Body ReqSubmitBankInfo subBankInfo);

    /**
     * RespUnion serves six endpoints: this one, submitBankInfo, the two UnionPay calls,
     * getVerifyCode and verifyAuthInfo. A change to that model affects all six.
     */
    @ResponseConverter(0)
    @POST("credit/getBankCodeInfo")
    Call<GFBResponse<RespUnion>> getBankCodeInfo(@Body ReqCIGetBankCardInfo reqCIGetBankCardInfo);

    /*
    * 获取授权页面
    */
    @ResponseConverter(0)
    @POST("credit/unionPay/getAuthPage")
    Call<GFBResponse<RespUnion>> getUnionAuthPage(@Body ReqGetAuthPage reqGetAuthPage);

    /*
     * 初始化合利宝认证
     */
    @ResponseConverter(0)
    @POST("credit/unionPay/initAuthentication")
    Call<GFBResponse<RespUnion>> initUnionAuthentication(@Body ReqUnionInit reqUnionInit);

    /*
    * 获取验证码
    */
    @ResponseConverter(0)
    @POST("credit/getVcode")
    Call<GFBResponse<RespUnion>> getVerifyCode(@Body ReqGetUnionVerifyCode registerCIGetSmsCode);

    /*
    * 绑卡手机号二次验证
    */
    @ResponseConverter(0)
    @POST("credit/verifyAuthInfo")
    Call<GFBResponse<RespUnion>> verifyAuthInfo(@Body ReqVerifyAuthInfo verifyAuthenticationInfo);



    /*****************************************************************
     * 索信达登录注册接口
     *****************************************************************/

    /*
    * 初始化索信达
    */
    @ResponseConverter(0)
    @POST("credit/init")
    Call<GFBResponse<RespCI>> initCredit(@Body ReqCommon reqCommon);

    /**
     * 注册入口
     */
    @POST("credit/registerOne")
    Call<GFBResponse<RespCI>> registerOne(@Body ReqStartRegisterCI reqStartRegisterCI);

    /**
     * 获取验证码
     */
    @POST("credit/registerTwo")
    Call<GFBResponse<RespCI>> registerTwo(@Body ReqRegisterCIGetSmsCode reqRegisterCIGetSmsCode);

    /**
     * 注册第三步
     *
    */
    @POST("credit/registerThree")
    Call<GFBResponse<RespCI>> registerThree(@Body ReqRegisterCI reqRegisterCI1);

    /**
     * 锁额日期查询接口
     *
     */
    @POST("customer/initDecisionUnlockedDate")
    Call<GFBResponse<RespQueryLockDate>> initDecisionUnlockedDate(@Body ReqLimit queryLockDate);

    /**
     * @Description
     *          查询用户登录状态
     *
     * @return com.solvano.lib.base.GFBResponse<com.altevia.gfb.data.remote.model.resp.RespCustomerStatus>
     */
    @POST("customer/init")
    Call<GFBResponse<RespCustomerStatus>> initCustomer(@Body ReqCommon customerInfo);

    /**
     * 获取用户手机获取征信登录
     *
     */
    @ResponseConverter(0)
    @POST("credit/applyLogin")
    Call<GFBResponse<RespCI>> applyLogin(@Body ReqCILogin ciLogin);

    /**
     * 获取问题列表
     *
     */
    @ResponseConverter(0)
    @POST("credit/getQuestions")
    Call<GFBResponse<RespQuestion>> getQuestions(@Body ReqQuestion reqQuestion);
    /**
     * 提交答案
     */
    @POST("credit/submitAnswer")
    Call<GFBResponse<RespQuestion>> submitAnswer(@Body Map<String,String> reqSubAnswer);

    /**
     * 生成报告
     *
     */
    @POST("credit/getReport")
    @ResponseConverter(0)
    Call<GFBResponse<RespCI>> getReport(@Body ReqCIGetReport reqCI);

}

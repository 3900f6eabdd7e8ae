/*
 * Declares a Retrofit service for repayment: repay info, settling a loan and loading bill data for
 * the repayment page. Each method posts its request model as the body to a relative path and
 * returns a Call that does nothing until executed or enqueued.
 */
package com.altevia.gfb.data.remote.api;

import com.solvano.lib.base.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqBillRepay;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.req.ReqRepayment;
import com.altevia.gfb.data.remote.model.resp.RespBill;
import com.altevia.gfb.data.remote.model.resp.RespRepayMsg;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BillApi {

    /**
     * 账单还款提示
     * @return RespRepayMsg
     */
    @POST("repay/queryInfo")
    Call<GFBResponse<RespRepayMsg>> queryRepayInfo(@Body ReqBillRepay reqBillRepay);

    /**
     * 提前结清
     */
    @POST("repay/settleLoan")
    Call<GFBResponse<String>> settleLoan(@Body ReqRepayment param);

    //还款页面账单详情
    @POST("order/init/data")
    Call<GFBResponse<RespBill>> initOrderData(@Body ReqCommon reqCommon);
}

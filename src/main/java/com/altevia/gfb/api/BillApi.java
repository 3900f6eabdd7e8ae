/*
 * Declares the Retrofit calls behind billing and repayment: loading order data, querying repayment
 * details and settling a loan. Each call is a POST whose request object is the body, and each
 * reply is wrapped in GFBResponse.
 */
package com.altevia.gfb.api;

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
    @POST("order/init/data")
    Call<GFBResponse<RespBill>> getOrderInitData(@Body ReqCommon request);

    @POST("repay/queryInfo")
    Call<GFBResponse<RespRepayMsg>> queryRepayInfo(@Body ReqBillRepay request);

    /**
     * Settlement comes back as a plain String inside the wrapper, so callers get no typed result
     * to read fields from.
     */
    @POST("repay/settleLoan")
    Call<GFBResponse<String>> settleLoan(@Body ReqRepayment request);

}

/*
 * Sends and checks SMS codes through loginSystemApi and reports the results to the view.
 * sendSmsCode answers with getComplete(true) on success and with getComplete(false, msg) on either
 * failure path. verifySmsCode calls verifyComplete when the server's data is true and toast
 * otherwise.
 */
package com.solvano.account.smsverify;

import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.req.ReqGetVerifyCode;
import com.solvano.account.data.req.ReqValicateSms;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;

import retrofit2.Call;

public class VerifySmsCodePresenter  extends BasePresenter<VerifySmsCodeContract.View> implements VerifySmsCodeContract.Presenter{



    public VerifySmsCodePresenter(VerifySmsCodeContract.View baseFragment) {
        super(baseFragment);
    }

    @Override
    public void sendSmsCode(String mobile, String type) {
       // "BZSH" is passed unchanged as the third request argument.
       ReqGetVerifyCode reqGetVerifyCode=new ReqGetVerifyCode(mobile,type,"BZSH");
        ApiProvider.loginSystemApi().getVerifyCode(reqGetVerifyCode).enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                baseView.getComplete(true,response.getMsg());
            }

            @Override
            protected void showToast(String msg) {
                // Each failure path runs the base behaviour first, then tells the view so it can
                // show the message and re-enable resend.
                super.showToast(msg);
                baseView.getComplete(false,msg);
            }

            @Override
            protected void showErrorMessage(GFBResponse<String> response) {
                super.showErrorMessage(response);
                baseView.getComplete(false, response.getMsg());
            }
        });
    }

    @Override
    public void verifySmsCode(String mobile, String type, String code) {
        final ReqValicateSms reqAuth=new ReqValicateSms();
        reqAuth.setMobile(mobile);
        reqAuth.setSmsType(type);
        reqAuth.setCode(code);
        Call<GFBResponse<Boolean>> call = ApiProvider.loginSystemApi().validateSms(reqAuth);
        call.enqueue(new ResponseCallback<Boolean>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<Boolean> response) {
                // A false result means the code was rejected, and it is shown through toast rather
                // than verifyComplete.
                if(response.getData()){
                    baseView.verifyComplete(true,mobile,code,type);
                }else{
                    baseView.toast(response.getMsg());
                }
            }
        });

        // Only the verify call is handed to putCall; the send call is not.
        putCall(call);
    }
}

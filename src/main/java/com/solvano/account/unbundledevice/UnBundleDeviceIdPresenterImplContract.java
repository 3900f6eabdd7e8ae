/*
 * Holds the two presenters of the device-unbinding flow as nested classes. UnBundleInitPresenter
 * chains two requests: it first checks the number against haveDeviceNo, and on success it loads
 * the stored identity and card numbers and picks the next screen from them and from the sign-in
 * state. UnBundleSubmitPresenter sends the resetDevice request and reports completion to its view.
 */
package com.solvano.account.unbundledevice;

import android.text.TextUtils;

import com.solvano.account.data.ApiProvider;
import com.solvano.account.data.req.ReqCommon;
import com.solvano.account.data.req.ReqValicateSms;
import com.solvano.account.data.resp.RespGetIdAndBankCardNo;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;

import retrofit2.Call;

public interface UnBundleDeviceIdPresenterImplContract {

    /**
     * 初始化
     */
    class UnBundleInitPresenter extends BasePresenter<UnBundleDevicesContract.View> implements UnBundleDevicesContract.InitPresenter {
        public UnBundleInitPresenter(UnBundleDevicesContract.View baseView) {
            super(baseView);
        }

        /**
         * The loading indicator shown here stays up through the follow-up call to
         * loadIdAndBankCardNo. It is hidden by that call's callbacks, or by the error callbacks
         * here if this first request fails.
         */
        @Override
        public void checkHaveDeviceNo(final String mobile) {
            ReqCommon reqCommon = new ReqCommon();
            reqCommon.setMobile(mobile);

            Call<GFBResponse<Void>> call = ApiProvider.loginSystemApi().haveDeviceNo(reqCommon);
            baseView.loading();
            call.enqueue(new ResponseCallback<Void>(baseView, false) {
                @Override
                protected void onSuccess(GFBResponse<Void> response) {
                    // Success here only starts the second request; the loading state carries over.
                    loadIdAndBankCardNo(mobile);
                }

                @Override
                protected void showErrorMessage(GFBResponse<Void> response) {
                    super.showErrorMessage(response);
                    baseView.disLoading();
                }

                @Override
                protected void showToast(String msg) {
                    super.showToast(msg);
                    baseView.disLoading();
                }
            });
        }

        private String identityNo;
        private String cardNo;

        /**
         * Routing rule: data that is null, or has both numbers empty, leads to the SMS dialog when
         * a token exists and to unBundle when it does not. If either number is present, startAuth
         * receives both, and one of them may be empty.
         */
        @Override
        public void loadIdAndBankCardNo(final String mobile) {
            ReqCommon reqCommon = new ReqCommon();
            reqCommon.setMobile(mobile);

            Call<GFBResponse<RespGetIdAndBankCardNo>> call = ApiProvider.loginSystemApi().getIdAndBankNo(reqCommon);
            call.enqueue(new ResponseCallback<RespGetIdAndBankCardNo>(baseView, false) {
                @Override
                protected void onSuccess(GFBResponse<RespGetIdAndBankCardNo> response) {
                    baseView.disLoading();
                    RespGetIdAndBankCardNo respGetIdAndBankCardNo = response.getData();
                    // A null payload is treated the same as a payload with both numbers empty.
                    if (respGetIdAndBankCardNo == null) {
                        if (UserSession.getInstance().hasToken()) {
                            baseView.startSmsCodeAuthForWindow(mobile);
                        } else {
                            baseView.unBundle();
                        }
                        return;
                    }

                    // Both numbers are kept in fields, and each successful response overwrites
                    // them.
                    identityNo = respGetIdAndBankCardNo.getIdentityNo();
                    cardNo = respGetIdAndBankCardNo.getCardNo();
                    if (UserSession.getInstance().hasToken()) {
                        //登录
                        if (TextUtils.isEmpty(identityNo) && TextUtils.isEmpty(cardNo)) {
                            baseView.startSmsCodeAuthForWindow(mobile);
                        } else {
                            //进入验证页面
                            baseView.startAuth(identityNo, cardNo);
                        }
                    } else {
                        //未登录
                        if (TextUtils.isEmpty(identityNo) && TextUtils.isEmpty(cardNo)) {
                            baseView.unBundle();
                        } else {
                            //进入验证页面
                            baseView.startAuth(identityNo, cardNo);
                        }
                    }
                }

                @Override
                protected void showErrorMessage(GFBResponse<RespGetIdAndBankCardNo> response) {
                    super.showErrorMessage(response);
                    baseView.disLoading();
                }

                @Override
                protected void showToast(String msg) {
                    super.showToast(msg);
                    baseView.disLoading();
                }
            });
            // The call is registered with BasePresenter through putCall; the earlier haveDeviceNo
            // call is not.
            putCall(call);
        }
    }


    /**
     * 解绑
     */
    class UnBundleSubmitPresenter extends BasePresenter<UnBundleDevicesContract.UnBundleView> implements UnBundleDevicesContract.SubmitUnBundlePresenter {
        public UnBundleSubmitPresenter(UnBundleDevicesContract.UnBundleView baseView) {
            super(baseView);
        }

        /**
         * The SMS code and type are sent as given; a signed-out caller passes null for both.
         */
        @Override
        public void submitUnBundle(final String mobile, String smsCode, String smsType) {
            ReqValicateSms reqValicateSms = new ReqValicateSms();
            reqValicateSms.setMobile(mobile);
            reqValicateSms.setSmsType(smsType);
            reqValicateSms.setCode(smsCode);

            Call<GFBResponse<String>> call = ApiProvider.loginSystemApi().resetDevice(reqValicateSms);
            call.enqueue(new ResponseCallback<String>(baseView) {
                @Override
                protected void onSuccess(GFBResponse<String> response) {
                    // The view is told only on success; failures go to ResponseCallback's default
                    // handling, built here without the false flag the init calls pass.
                    baseView.unBundleComplete();
                }
            });
            putCall(call);
        }

    }
}

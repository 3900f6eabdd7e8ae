/*
 * Sends a scanned scene code to the withdraw API and loads stage details for the current user,
 * passing each successful payload to the view through scanSuccess or showDetailsInfo. Each call
 * builds a fresh parameter map and enqueues an asynchronous request. The request reports back
 * through a ResponseCallback bound to baseView. The WithdrawApi instance is fetched from
 * ApiFactory once, in the constructor, and reused by both calls.
 */
package com.altevia.gfb.main.commission;

import android.text.TextUtils;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.entity.ScanReset;
import com.solvano.lib.utils.ToastUtil;
import com.altevia.gfb.data.remote.api.ApiFactory;
import com.altevia.gfb.data.remote.api.WithdrawApi;
import com.altevia.gfb.data.remote.model.resp.RespStageInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Both requests send the session's phone and token as parameters. Every failure path hands a
 * ScanReset to EventBus.getDefault().post and then destroys the view.
 */
public class CommissionPresenter extends BasePresenter<CommissionContract.View> implements CommissionContract.Presenter {

    private final WithdrawApi withdrawApi;

    public CommissionPresenter(CommissionContract.View view) {
        super(view);
        withdrawApi = ApiFactory.getWithdrawApi();
    }

    @Override
    public void scanCode(String str) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", UserSession.getInstance().getPhone());
        // The scanned string goes in unchanged; nothing here checks it for null or empty before
        // sending.
        params.put("sceneCode", str);
        params.put("appOsType", "android");
        params.put("x-auth-token", UserSession.getInstance().getToken());
        // enqueue returns at once, so any of the overrides below may run after this method has
        // finished.
        withdrawApi.sweepPayment(params).enqueue(new ResponseCallback<String>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                baseView.scanSuccess(response.getData());
            }

            @Override
            protected void showErrorMessage(GFBResponse<String> response) {
                // An empty or null server message only skips the toast; the reset and view
                // teardown still happen.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtil.show(response.getMsg(), 0);
                }
                EventBus.getDefault().post(new ScanReset());
                baseView.destroyView();
            }

            @Override
            protected void showToast(String msg) {
                // The msg argument is ignored on this path and a fixed prompt to check the network
                // and rescan is shown instead.
                ToastUtil.show("请检查网络后重新扫描", 0);
                EventBus.getDefault().post(new ScanReset());
                baseView.destroyView();
            }
        });
    }

    @Override
    public void loadStageDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", UserSession.getInstance().getPhone());
        params.put("x-auth-token", UserSession.getInstance().getToken());
        withdrawApi.getLoanInfo(params).enqueue(new ResponseCallback<RespStageInfo>(baseView) {
            @Override
            protected void onSuccess(GFBResponse<RespStageInfo> response) {
                baseView.showDetailsInfo(response.getData());
            }

            @Override
            protected void showErrorMessage(GFBResponse<RespStageInfo> response) {
                if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtil.show(response.getMsg(), 0);
                }
                EventBus.getDefault().post(new ScanReset());
                baseView.destroyView();
            }

            @Override
            protected void showToast(String msg) {
                // Unlike scanCode, this path keeps the base behaviour of showing the passed
                // message before resetting.
                super.showToast(msg);
                EventBus.getDefault().post(new ScanReset());
                baseView.destroyView();
            }
        });
    }
}

/*
 * Sends a scanned coupon claim to the shop server and reports the outcome to the view. The
 * caller's map gets the user's phone and id, then is posted to the save-coupon path under the shop
 * base URL. A success response reports true, and both failure callbacks report false.
 */
package com.solvano.shopping.activity;

import android.text.TextUtils;

import com.solvano.lib.UserSession;
import com.solvano.lib.base.BasePresenter;
import com.solvano.lib.base.GFBResponse;
import com.solvano.lib.base.ResponseCallback;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.shopping.data.ApiProvider;

import java.util.Map;

import retrofit2.Call;

public class ShopScanPresenter extends BasePresenter<ShopScanContract.View> implements ShopScanContract.Presenter {

    public ShopScanPresenter(ShopScanContract.View baseView) {
        super(baseView);
    }


    @Override
    public void scanCoupon2(Map<String, String> params) {
        // The map is changed in place, so the caller's map gains these keys, and scanned values
        // with the same names are overwritten.
        params.put("telephone", UserSession.getInstance().getPhone());

        params.put("userId", UserSession.getInstance().getUId());
        Call<GFBResponse<String>> call = ApiProvider.shopApi().scanCoupon(UrlConfig.getShopUrl() + "appweb/my/coupon/saveCouponFromScan", params);
        call.enqueue(new ResponseCallback<String>(this.baseView) {
            @Override
            protected void onSuccess(GFBResponse<String> data) {
                baseView.scanResult(true);
            }

            @Override
            protected void showToast(String msg) {
                // Empty messages and messages containing the matched phrase are not toasted, but
                // the view is still told of the failure.
                if (TextUtils.isEmpty(msg) || msg.contains("请求过快")) {

                } else
                    ToastUtils.show(msg, 0);
                baseView.scanResult(false);
            }

            @Override
            protected void showErrorMessage(GFBResponse<String> response) {
                // Applies the same filter as showToast to the server's message before reporting
                // failure.
                String msg = response.getMsg();
                if (TextUtils.isEmpty(msg) || msg.contains("请求过快")) {

                } else
                    ToastUtils.show(response.getMsg(), 0);
                baseView.scanResult(false);
            }
        });
        putCall(call);
    }
}

/*
 * A fragment with no layout that acts on a scanned string, passed as the "scanResult" argument,
 * entirely within onCreate. A URL on the shop host with an activityId is parsed into parameters
 * and sent to the presenter to claim a coupon. Any other URL is handed to an outside app, and
 * plain text is shown as a toast. Every path that ends without success posts ScanReset and
 * destroys the view on a later main-thread turn. Success opens the coupon page and finishes the
 * activity.
 */
package com.solvano.shopping.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.UserSession;
import com.solvano.lib.base.AbsFragment;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.entity.ScanReset;
import com.solvano.lib.services.IWebAppHelper;
import com.solvano.lib.utils.ToastUtils;
import com.solvano.lib.utils.VerifyUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/shopping/scancoupon")
public class ShopScanHandlerFragment extends AbsFragment<ShopScanContract.Presenter> implements ShopScanContract.View {
    private String scanResult;
    /**
     * new Handler() binds to the Looper of the thread that creates the fragment. It is used to run
     * destroyView after the current call returns.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanResult = getArguments().getString("scanResult");

        // Only strings that VerifyUtils accepts as URLs are parsed; anything else is shown to the
        // user as text.
        if (VerifyUtils.isUrl(scanResult)) {
            Uri uri = Uri.parse(scanResult);
            // A coupon claim needs both the shop base URL as prefix and an "activityId=" key; any
            // other URL goes to toExternal.
            if (scanResult.startsWith(UrlConfig.getShopUrl()) && scanResult.contains("activityId=")) {
                // turn the query string into request parameters
                String[] split = scanResult.split("\\?");
                // Only the part between the first and a possible second "?" is used as the query.
                String params = split[1];
                // Example: "...?activityId=7&x=1" gives {activityId=7, x=1}. Values are not
                // URL-decoded, and a pair without "=" gets an empty value.
                Map<String, String> map = new HashMap<>();
                if (params.contains("&")) {
                    String[] splitParams = params.split("&");
                    for (String param : splitParams
                            ) {
                        String[] p = param.split("=", 2);
                        map.put(p[0], p.length > 1 ? p[1] : "");
                    }
                } else {
                    // A single pair needs no "&" split and follows the same key and value rule.
                    String[] p = params.split("=", 2);
                    map.put(p[0], p.length > 1 ? p[1] : "");
                }
                // scanCoupon2 adds telephone and userId to this map before sending it.
                presenter.scanCoupon2(map);
            } else {
                this.toExternal(uri);
            }
        } else {
            ToastUtils.show(scanResult, 0);
            EventBus.getDefault().post(new ScanReset());
            // destroyView is posted rather than called, so it runs after onCreate has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    destroyView();
                }
            });
        }


    }

    private void toExternal(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The view intent starts only if some installed app can handle the URI. Either way the
        // scan is reset and this fragment goes away.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
        EventBus.getDefault().post(new ScanReset());
        handler.post(new Runnable() {
            @Override
            public void run() {
                destroyView();
            }
        });
    }

    @Override
    protected int layout() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void dataBind() {

    }

    @Override
    protected ShopScanContract.Presenter createPresenter() {
        return new ShopScanPresenter(this);
    }

    @Override
    public void scanResult(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.show("领取成功", 0);
            // After a successful claim, the coupon page opens through the "/web/helper" service
            // with the user's id and token, if that service is present. The host activity finishes
            // either way.
            Object service = ARouter.getInstance().build("/web/helper").navigation();
            if (service instanceof IWebAppHelper) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", UserSession.getInstance().getUId());
                bundle.putString("token", UserSession.getInstance().getToken());
                ((IWebAppHelper) service).startShowCoupon(getActivityContext(), bundle);
            }
            getActivity().finish();
        } else {
            EventBus.getDefault().post(new ScanReset());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    destroyView();
                }
            });
        }
    }
}

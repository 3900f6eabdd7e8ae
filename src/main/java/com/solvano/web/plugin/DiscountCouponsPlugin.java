/*
 * JavaScript bridge named "discountCoupon" that serves a coupon page. getDiscountCoupons returns
 * the Parcelable stored under "discountCoupons" in the activity's launch extras as JSON, or "{}"
 * when there are no extras or no such entry. setDiscountCouponsDescAlert reads "title" and
 * "message" from a JSON object. On the main thread it then gives the title bar a right-hand text
 * action that opens a message dialog with that title and message.
 */
package com.solvano.web.plugin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.utils.DialogUtils;
import com.solvano.lib.utils.GsonUtils;
import com.solvano.web.annotation.PluginName;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@PluginName("discountCoupon")
public class DiscountCouponsPlugin extends Plugin {

    @JavascriptInterface
    public String getDiscountCoupons() {
        Bundle bundle = webContext.getIntent().getExtras();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable("discountCoupons");
            return parcelable != null ? GsonUtils.getGson().toJson(parcelable) : "{}";
        }
        return "{}";
    }

    @JavascriptInterface
    public void setDiscountCouponsDescAlert(final String json) {
        // Title and message are read on the bridge thread and captured for the click listener.
        final String alertTitle = GsonUtils.getJsonString(json,"title");
        final String message = GsonUtils.getJsonString(json,"message");
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                webContext.getTitleBuilder().setRightText("使用说明").setRightIconListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        DialogUtils.showMessageDialog(webContext, alertTitle, message, "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }).getMessageView().setGravity(Gravity.START);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

}

// Plain stand-in for Alipay's PayTask (com.alipay.sdk.app): payment is not rebuilt, so every payment
// answers unpaid, with a resultStatus that is not success.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "Alipay is not available in this build; nothing was paid");
        return result;
    }
}

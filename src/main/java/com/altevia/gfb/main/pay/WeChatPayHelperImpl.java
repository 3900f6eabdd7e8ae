/*
 * Wraps the WeChat SDK for payment. init must run first, to create and register the API once;
 * payWithWeChat then builds a PayReq from the given map and sends it, or shows a toast when WeChat
 * is not installed.
 */
package com.altevia.gfb.main.pay;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.IWeChatPayHelper;
import com.solvano.lib.utils.LogUtils;
import com.solvano.lib.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

@Route(path = "/main/wechatpay")
public class WeChatPayHelperImpl implements IWeChatPayHelper {

    private IWXAPI wxApi;

    @Override
    public void payWithWeChat(Map<String, String> weChatParams) {
        if (wxApi.isWXAppInstalled()) {
            PayReq req = new PayReq();
            req.appId = weChatParams.get("appId");
            req.partnerId = weChatParams.get("partnerId");
            req.prepayId = weChatParams.get("prepayId");
            // Fixed package value. Every other field comes from the map, and a missing key leaves
            // that field null.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = weChatParams.get("nonceStr");
            req.timeStamp = weChatParams.get("timeStamp");
            req.sign = weChatParams.get("sign");

            wxApi.sendReq(req);
        } else {
            ToastUtils.showDelayed("目前您的微信版本过低或未安装微信，请选择其它支付方式", 1, 0L);
        }
    }

    @Override
    public void init(Context context) {
        // Repeated init calls keep the first API instance.
        if (wxApi == null) {
            LogUtils.e("WeChatPayImp init");
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }
}

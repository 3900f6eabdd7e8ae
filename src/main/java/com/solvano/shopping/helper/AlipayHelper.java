package com.solvano.shopping.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvano.lib.services.IAlipayHelper;

/**
 * Pays in the Alipay app: the payment code (a merchant code from a scan, or a web page's payment
 * id) opens in Alipay, which the caller starts; the caller asks its server for the outcome when
 * the user comes back. Without an Alipay that can take it, the answer is false (unpaid) and no
 * intent.
 */
@Route(path = "/shopping/aliPay")
public class AlipayHelper implements IAlipayHelper {

    /** Alipay's scheme for opening a payment code in its scanner. */
    private static final String ALIPAY_CODE_URI = "alipays://platformapi/startapp?saId=10000007&qrcode=";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Nothing to prepare: the payment goes through the Alipay app.
     */
    @Override
    public void initAlipaySdk() {
    }

    @Override
    public void payByAlipay(String orderInfo, ApiCallback apiCallback) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ALIPAY_CODE_URI + Uri.encode(orderInfo)));
        boolean canPay = intent.resolveActivity(context.getPackageManager()) != null;
        apiCallback.onResult(canPay, canPay ? intent : null);
    }
}

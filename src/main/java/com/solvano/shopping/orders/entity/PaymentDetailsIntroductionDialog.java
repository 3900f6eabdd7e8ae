/*
 * Shows an order's payment breakdown in a dialog: total, amount actually paid, freight, payment
 * method, activity discount and coupon. newDialog builds the dialog through its ARouter path and
 * passes the order details as a parcelable under "orderDetailsInfo", the key the companion
 * injector reads into mOrderDetailsInfo. onCreateView inflates the layout, and onViewCreated fills
 * the rows from that object and hides optional rows that have nothing to show.
 */
package com.solvano.shopping.orders.entity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.IntroductionDialog;
import com.solvano.lib.view.SelectableItemView;
import com.solvano.shopping.R;
import com.solvano.shopping.R2;
import com.solvano.shopping.data.resp.RespMyShopOder;
import com.solvano.shopping.data.resp.RespOrderDetailsInfo;

@Route(path = "/shopping/orderDetailsDialog")
public class PaymentDetailsIntroductionDialog extends IntroductionDialog {


    @BindView(R2.id.tv_payment_amount)
    SelectableItemView mTvPaymentAmount;
    @BindView(R2.id.tv_payment_realPay)
    SelectableItemView mTvPaymentRealPay;
    @BindView(R2.id.tv_payment_ways)
    SelectableItemView mTvPaymentPayWay;
    @BindView(R2.id.tv_payment_freight)
    SelectableItemView mTvPaymentFreight;
    @BindView(R2.id.tv_payment_activityDiscounts)
    SelectableItemView mTvPaymentActivityDiscounts;
    @BindView(R2.id.tv_payment_coupon)
    SelectableItemView mTvPaymentCoupon;

    @Autowired(name = "orderDetailsInfo")
    RespOrderDetailsInfo mOrderDetailsInfo;


    public static PaymentDetailsIntroductionDialog newDialog(RespOrderDetailsInfo orderDetailsInfo) {

        return (PaymentDetailsIntroductionDialog) ARouter.getInstance().build("/shopping/orderDetailsDialog")
                .withParcelable("orderDetailsInfo", orderDetailsInfo)
                .navigation();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shopping_dialog_fragment_payment_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mOrderDetailsInfo is dereferenced without a check, so it has to be injected before the
        // view is created; only the nested order info may be null here.
        RespMyShopOder.OrderInfoListBean orderInfo = mOrderDetailsInfo.getOrderInfoList();

        // With no order info, every row keeps whatever the layout gives it.
        if (orderInfo != null) {
            mTvPaymentAmount.setSubText(String.format("¥%s", ConvertUtils.toTruncatedAmount(orderInfo.getTotalAmt()).format));

            mTvPaymentRealPay.setSubText(String.format("¥%s", ConvertUtils.toTruncatedAmount(orderInfo.getOrderAmt()).format));
            // Postage is printed as returned, while the other amounts pass through
            // toTruncatedAmount first.
            mTvPaymentFreight.setSubText(String.format("¥%s", mOrderDetailsInfo.getPostage()));

            // An empty or missing payment type hides the row instead of showing a blank value.
            mTvPaymentPayWay.setVisibility(TextUtils.isEmpty(orderInfo.getPayType()) ? View.GONE : View.VISIBLE);
            if (! TextUtils.isEmpty(orderInfo.getPayType())) {
                mTvPaymentPayWay.setSubText(orderInfo.getPayType());
            }

            // The discount and coupon rows appear only for amounts above zero and carry a leading
            // minus. For example, a discount of 0 hides the row, while any positive amount shows
            // "-¥" followed by its formatted value.
            mTvPaymentActivityDiscounts.setVisibility(orderInfo.getDisCountAmt() > 0 ? View.VISIBLE : View.GONE);
            if (orderInfo.getDisCountAmt() > 0) {
                mTvPaymentActivityDiscounts.setSubText(String.format("-¥%s", ConvertUtils.toTruncatedAmount(orderInfo.getDisCountAmt()).format));
            }

            mTvPaymentCoupon.setVisibility(orderInfo.getCouponAmt() > 0 ? View.VISIBLE : View.GONE);
            if (orderInfo.getCouponAmt() > 0) {
                mTvPaymentCoupon.setSubText(String.format("-¥%s", ConvertUtils.toTruncatedAmount(orderInfo.getCouponAmt()).format));
            }

        }

    }
}

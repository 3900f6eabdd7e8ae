/*
 * Shows an order's payment breakdown in a dialog: total, amount paid, freight, and, when present,
 * pay type, activity discount and coupon. The order details arrive as a parcelable in the fragment
 * arguments. The inject method writes them into mOrderDetailsInfo, and onViewCreated reads that
 * field once to fill the rows. Optional rows are hidden unless their value is non-empty or above
 * zero.
 */
package com.solvano.shopping.orders;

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

/**
 * The path is shared with newDialog, which builds the same string. Change both together or the
 * lookup finds no route.
 */
// No route: /shopping/orderDetailsDialog is entity.PaymentDetailsIntroductionDialog, the copy the program runs.
public class PaymentDetailsDialog extends IntroductionDialog {
    @BindView(R2.id.shopping_tv_payment_amount)
    SelectableItemView mTvPaymentAmount;
    @BindView(R2.id.shopping_tv_payment_real_pay)
    SelectableItemView mTvPaymentRealPay;
    @BindView(R2.id.shopping_tv_payment_pay_way)
    SelectableItemView mTvPaymentPayWay;
    @BindView(R2.id.shopping_tv_payment_activity_discounts)
    SelectableItemView mTvPaymentActivityDiscounts;
    @BindView(R2.id.shopping_tv_payment_coupon)
    SelectableItemView mTvPaymentCoupon;
    @BindView(R2.id.shopping_tv_payment_freight)
    SelectableItemView mTvPaymentFreight;
    /**
     * The name must equal the key that newDialog writes and that the injector reads. This field
     * must be filled before onViewCreated runs, because onViewCreated dereferences it without a
     * null check.
     */
    @Autowired(name = "orderDetailsInfo")
    RespOrderDetailsInfo mOrderDetailsInfo;

    /**
     * ARouter resolves the path, stores the details under "orderDetailsInfo" and returns the built
     * fragment, which is cast here. The cast throws ClassCastException if the path maps to any
     * other type.
     */
    public static PaymentDetailsDialog newDialog(RespOrderDetailsInfo orderDetailsInfo){

        return (PaymentDetailsDialog) ARouter.getInstance()
                .build("/shopping/orderDetailsDialog")
                .withParcelable("orderDetailsInfo",orderDetailsInfo)
                .navigation();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching to the fragment machinery, which adds
        // the returned view itself; attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.shopping_dialog_fragment_payment_details,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the order info is null, no row is touched and every row keeps its layout default.
        RespMyShopOder.OrderInfoListBean orderInfo = mOrderDetailsInfo.getOrderInfoList();
        if (orderInfo != null){
            // Totals are run through ConvertUtils.toTruncatedAmount before being prefixed with ¥,
            // so the amount shown is that helper's format field and not the raw number.
            mTvPaymentAmount.setSubText(String.format("¥%s",ConvertUtils.toTruncatedAmount(orderInfo.getTotalAmt()).format));
            mTvPaymentRealPay.setSubText(String.format("¥%s",ConvertUtils.toTruncatedAmount(orderInfo.getOrderAmt()).format));
            // Freight is formatted straight from getPostage() without the truncation helper, so it
            // shows whatever string form that value has.
            mTvPaymentFreight.setSubText(String.format("¥%s",mOrderDetailsInfo.getPostage()));

            // The pay-way row is hidden for a null or empty pay type, and its text is set only
            // when the row is visible.
            mTvPaymentPayWay.setVisibility(TextUtils.isEmpty(orderInfo.getPayType())?View.GONE:View.VISIBLE);
            if (!TextUtils.isEmpty(orderInfo.getPayType())){
                mTvPaymentPayWay.setSubText(orderInfo.getPayType());
            }

            // A discount of zero or less hides the row. Otherwise the amount is shown with a
            // leading minus, so a discount of 5 appears as -¥ followed by the truncated format of
            // 5.
            mTvPaymentActivityDiscounts.setVisibility(orderInfo.getDisCountAmt() > 0? View.VISIBLE:View.GONE);
            if (orderInfo.getDisCountAmt() > 0){
                mTvPaymentActivityDiscounts.setSubText(String.format("-¥%s",ConvertUtils.toTruncatedAmount(orderInfo.getDisCountAmt()).format));
            }

            // The coupon row follows the same rule as the discount: it is shown only for an amount
            // above zero, prefixed with -¥.
            mTvPaymentCoupon.setVisibility(orderInfo.getCouponAmt() > 0 ?View.VISIBLE:View.GONE);
            if (orderInfo.getCouponAmt() > 0){
                mTvPaymentCoupon.setSubText(String.format("-¥%s",ConvertUtils.toTruncatedAmount(orderInfo.getCouponAmt()).format));
            }
        }
    }
}

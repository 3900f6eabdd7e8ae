package com.solvano.shopping.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

/** Reply of getvalidateOrderList; no caller reads it yet. OrderDetailed carries its coupons. */
public class RespOrderResult {

    /** A discount coupon of the order; nothing reads one yet, so it carries no fields. */
    public static class OrderResultDiscountCoupon implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Creator<OrderResultDiscountCoupon> CREATOR = new Creator<OrderResultDiscountCoupon>() {
            @Override
            public OrderResultDiscountCoupon createFromParcel(Parcel in) {
                return new OrderResultDiscountCoupon();
            }

            @Override
            public OrderResultDiscountCoupon[] newArray(int size) {
                return new OrderResultDiscountCoupon[size];
            }
        };
    }
}

/*
 * Holds the totals, item count, price, postage and coupon lists of one order summary. It is an
 * Item for the recycler view compat layer and a Parcelable so it can be handed between Android
 * components. The parcel constructor reads fields in the same order writeToParcel writes them:
 * three Amount values interleaved with strings, then the selected coupon id, the used and unused
 * coupon lists, and the coupon flag packed into one byte.
 */
package com.solvano.shopping.entites;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvano.lib.utils.ConvertUtils;
import com.solvano.lib.view.recyclerview.compat.Item;
import com.solvano.shopping.data.resp.RespOrderResult;

import java.util.List;

public class OrderDetailed implements Parcelable, Item {
    /**
     * The Amount fields start as "0.00"/0 so a new instance never holds null amounts. After a
     * parcel round trip they hold whatever was written, which may be null.
     */
    public    ConvertUtils.Amount totalSum  = new ConvertUtils.Amount("0.00", 0);  //商品总金额
    public    String             buyNum;       //商品总数
    public    ConvertUtils.Amount discountSum = new ConvertUtils.Amount("0.00", 0);   //折扣金额
    public    ConvertUtils.Amount paySum = new ConvertUtils.Amount("0.00", 0);        //实际支付金额
    public    String             price;
    public    String             postage;        // 邮费
    public    int                selectedCouponsId;
    public    List<RespOrderResult.OrderResultDiscountCoupon> used;
    public    List<RespOrderResult.OrderResultDiscountCoupon> unused;
    /**
     * Defaults to true. It crosses the parcel as one byte, 1 for true and 0 for false.
     */
    public    boolean            isUseCoupons   = true;

    public OrderDetailed() {
    }

    public OrderDetailed(String price, String postage) {
        this.price = price;
        this.postage = postage;
    }

    /**
     * Reads must follow writeToParcel exactly. Moving one read or write shifts every value after
     * it.
     */
    protected OrderDetailed(Parcel in) {
        totalSum = in.readParcelable(ConvertUtils.Amount.class.getClassLoader());
        buyNum = in.readString();
        discountSum = in.readParcelable(ConvertUtils.Amount.class.getClassLoader());
        paySum = in.readParcelable(ConvertUtils.Amount.class.getClassLoader());
        price = in.readString();
        postage = in.readString();
        selectedCouponsId = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        used = in.createTypedArrayList(RespOrderResult.OrderResultDiscountCoupon.CREATOR);
        unused = in.createTypedArrayList(RespOrderResult.OrderResultDiscountCoupon.CREATOR);
        isUseCoupons = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.totalSum, flags);
        dest.writeString(this.buyNum);
        dest.writeParcelable(this.discountSum, flags);
        dest.writeParcelable(this.paySum, flags);
        dest.writeString(this.price);
        dest.writeString(this.postage);
        dest.writeInt(this.selectedCouponsId);
        dest.writeTypedList(this.used);
        dest.writeTypedList(this.unused);
        dest.writeByte(this.isUseCoupons ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OrderDetailed> CREATOR = new Parcelable.Creator<OrderDetailed>() {
        @Override
        public OrderDetailed createFromParcel(Parcel source) {
            return new OrderDetailed(source);
        }

        @Override
        public OrderDetailed[] newArray(int size) {
            return new OrderDetailed[size];
        }
    };
}

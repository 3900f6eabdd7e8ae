/*
 * Parcelable holder for an apply-status string and two VIP flag strings, so that it can travel
 * inside an Android Intent or Bundle. writeToParcel and the protected Parcel constructor must
 * handle the fields in the same order, because a Parcel is read strictly in sequence.
 */
package com.altevia.gfb.data.remote.model.req;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * applyStatus 授信描述
 * <p>
 * isVipProduct 是否vip产品
 */

public class ReqProductStatus implements Parcelable {

    private String applyStatus;

    private String IsVipProduct;

    private String isVip;

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getIsVipProduct() {
        return IsVipProduct;
    }

    public void setIsVipProduct(String isVipProduct) {
        IsVipProduct = isVipProduct;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order applyStatus, IsVipProduct, isVip must match the read order in the Parcel
        // constructor. If two lines are swapped on only one side, the values land in the wrong
        // fields without any error.
        dest.writeString(this.applyStatus);
        dest.writeString(this.IsVipProduct);
        dest.writeString(this.isVip);
    }

    public ReqProductStatus() {
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray only allocates an
     * array whose slots are null.
     */
    public static final Creator<ReqProductStatus> CREATOR = new Creator<ReqProductStatus>() {
        @Override
        public ReqProductStatus createFromParcel(Parcel source) {
            return new ReqProductStatus(source);
        }

        @Override
        public ReqProductStatus[] newArray(int size) {
            return new ReqProductStatus[size];
        }
    };

    /**
     * Reads the strings back in the same order writeToParcel wrote them, and a null written as
     * null comes back as null.
     */
    protected ReqProductStatus(Parcel in) {
        this.applyStatus = in.readString();
        this.IsVipProduct = in.readString();
        this.isVip = in.readString();
    }
}

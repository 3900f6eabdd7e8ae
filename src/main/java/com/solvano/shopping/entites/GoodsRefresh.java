/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing. An instance therefore carries no data, and its type is the only information it passes
 * through a Parcel.
 */
package com.solvano.shopping.entites;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsRefresh implements Parcelable {
    public GoodsRefresh() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected GoodsRefresh(Parcel in) {
    }

    public static final Creator<GoodsRefresh> CREATOR = new Creator<GoodsRefresh>() {
        @Override
        public GoodsRefresh createFromParcel(Parcel source) {
            return new GoodsRefresh(source);
        }

        @Override
        public GoodsRefresh[] newArray(int size) {
            return new GoodsRefresh[size];
        }
    };
}

/*
 * Data-free Parcelable list item: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a round trip through a Parcel yields a fresh, equivalent instance.
 */
package com.solvano.shopping.shopcart.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvano.lib.view.recyclerview.compat.Item;

public class NoGoods implements Parcelable, Item {
    public NoGoods() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected NoGoods(Parcel in) {
    }

    public static final Parcelable.Creator<NoGoods> CREATOR = new Parcelable.Creator<NoGoods>() {
        @Override
        public NoGoods createFromParcel(Parcel source) {
            return new NoGoods(source);
        }

        @Override
        public NoGoods[] newArray(int size) {
            return new NoGoods[size];
        }
    };
}

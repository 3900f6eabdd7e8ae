/*
 * Parcelable with no state, so it carries only its type through a Parcel or Bundle.
 */
package com.solvano.weex.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WeexFragmentRefresh implements Parcelable {
    public WeexFragmentRefresh() {
        super();
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; adding fields needs both sides
     * changed in the same order.
     */
    protected WeexFragmentRefresh(Parcel in) {
    }

    public static final Parcelable.Creator<WeexFragmentRefresh> CREATOR = new Parcelable.Creator<WeexFragmentRefresh>() {
        public WeexFragmentRefresh createFromParcel(Parcel source) {
            return new WeexFragmentRefresh(source);
        }

        public WeexFragmentRefresh[] newArray(int size) {
            return new WeexFragmentRefresh[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}

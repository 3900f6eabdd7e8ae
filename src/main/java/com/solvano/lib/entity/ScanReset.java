/*
 * Parcelable signal object with no fields.
 */
package com.solvano.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanReset implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here, which matches the Parcel constructor that reads nothing; if a field
     * is added, both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public ScanReset() {
    }

    protected ScanReset(Parcel in) {
    }

    /**
     * Rebuilt instances are always fresh, empty objects.
     */
    public static final Parcelable.Creator<ScanReset> CREATOR = new Parcelable.Creator<ScanReset>() {
        @Override
        public ScanReset createFromParcel(Parcel source) {
            return new ScanReset(source);
        }

        @Override
        public ScanReset[] newArray(int size) {
            return new ScanReset[size];
        }
    };
}

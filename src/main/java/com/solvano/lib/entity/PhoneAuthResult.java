/*
 * Parcelable holder for a single authState string.
 */
package com.solvano.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneAuthResult implements Parcelable {

    public String authState;
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authState);
    }

    public PhoneAuthResult() {
    }

    protected PhoneAuthResult(Parcel in) {
        this.authState = in.readString();
    }

    public static final Parcelable.Creator<PhoneAuthResult> CREATOR = new Parcelable.Creator<PhoneAuthResult>() {
        @Override
        public PhoneAuthResult createFromParcel(Parcel source) {
            return new PhoneAuthResult(source);
        }

        @Override
        public PhoneAuthResult[] newArray(int size) {
            return new PhoneAuthResult[size];
        }
    };
}

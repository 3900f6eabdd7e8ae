/*
 * Parcelable holder for a card's name, number and bank code, so that it can pass between Android
 * components.
 */
package com.solvano.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindCardResult  implements Parcelable{

    public String cardName;
    public String cardNo;
    public String bankCode;

    public BindCardResult(String cardName, String cardNo, String bankCode) {
        this.cardName = cardName;
        this.cardNo = cardNo;
        this.bankCode = bankCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardName);
        dest.writeString(this.cardNo);
        dest.writeString(this.bankCode);
    }

    public BindCardResult() {
    }

    protected BindCardResult(Parcel in) {
        this.cardName = in.readString();
        this.cardNo = in.readString();
        this.bankCode = in.readString();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<BindCardResult> CREATOR = new Parcelable.Creator<BindCardResult>() {
        @Override
        public BindCardResult createFromParcel(Parcel source) {
            return new BindCardResult(source);
        }

        @Override
        public BindCardResult[] newArray(int size) {
            return new BindCardResult[size];
        }
    };
}

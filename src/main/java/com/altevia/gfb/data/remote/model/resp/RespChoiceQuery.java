/*
 * Wraps a single string, isPre, that can be passed between Android components as a Parcelable or
 * through Java serialization.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RespChoiceQuery implements Parcelable, Serializable {


    private String isPre;

    /**
     * True only when isPre is exactly "0": "1", any other text and null all give false, and null
     * causes no exception because the constant is the receiver.
     */
    public boolean isPre() {
        return "0".equals(this.isPre);
    }

    public String getIsPre() {
        return isPre;
    }

    public void setIsPre(String isPre) {
        this.isPre = isPre;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isPre);
    }

    public RespChoiceQuery() {
    }

    /**
     * Reads the one string that writeToParcel wrote, so any new field must be written and read in
     * the same order in both.
     */
    protected RespChoiceQuery(Parcel in) {
        isPre = in.readString();
    }

    public static final Creator<RespChoiceQuery> CREATOR = new Creator<RespChoiceQuery>() {
        @Override
        public RespChoiceQuery createFromParcel(Parcel source) {
            return new RespChoiceQuery(source);
        }

        @Override
        public RespChoiceQuery[] newArray(int size) {
            return new RespChoiceQuery[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

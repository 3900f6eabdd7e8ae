/*
 * Parcelable holder for a picture file path.
 */
package com.solvano.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraResult implements Parcelable {

    private String picPath;

    /**
     * This field is neither written to nor read from the parcel, so a copy rebuilt from a Parcel
     * always has type 0.
     */
    private int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.picPath);
    }

    public CameraResult() {
    }

    protected CameraResult(Parcel in) {
        this.picPath = in.readString();
    }

    public static final Parcelable.Creator<CameraResult> CREATOR = new Parcelable.Creator<CameraResult>() {
        @Override
        public CameraResult createFromParcel(Parcel source) {
            return new CameraResult(source);
        }

        @Override
        public CameraResult[] newArray(int size) {
            return new CameraResult[size];
        }
    };

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }
}

/*
 * Carries a change to one order: its id, new state, activity names, and the delete and countdown
 * flags. It is a Parcelable so it can be passed between components. setActivityName appends rather
 * than replaces, creating the list on its first call, so repeated calls collect several names. The
 * parcel constructor reads in the same order writeToParcel writes, with each boolean packed into
 * one byte.
 */
package com.solvano.shopping.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderRefresh implements Parcelable {
    private String  orderId;
    private String  state;
    private List<String> activityNames;
    private boolean isDelete;
    private boolean isCountDownRefresh;

    public boolean isCountDownRefresh() {
        return isCountDownRefresh;
    }

    public void setCountDownRefresh(boolean countDownRefresh) {
        isCountDownRefresh = countDownRefresh;
    }

    /**
     * Returns null until setActivityName has been called at least once.
     */
    public List<String> getActivityNames() {
        return activityNames;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Appends, creating the list lazily. Duplicate and null names are kept as given.
     */
    public void setActivityName(String activityName) {
        if (activityNames == null){
            activityNames = new ArrayList<>();
        }
        activityNames.add(activityName);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.state);
        dest.writeStringList(this.activityNames);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCountDownRefresh ? (byte) 1 : (byte) 0);
    }

    public OrderRefresh() {
    }

    /**
     * The field order must match writeToParcel. createStringArrayList returns null when a null
     * list was written, so an order with no activity names still has none after the round trip.
     */
    protected OrderRefresh(Parcel in) {
        this.orderId = in.readString();
        this.state = in.readString();
        this.activityNames = in.createStringArrayList();
        this.isDelete = in.readByte() != 0;
        this.isCountDownRefresh = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OrderRefresh> CREATOR = new Parcelable.Creator<OrderRefresh>() {
        @Override
        public OrderRefresh createFromParcel(Parcel source) {
            return new OrderRefresh(source);
        }

        @Override
        public OrderRefresh[] newArray(int size) {
            return new OrderRefresh[size];
        }
    };
}

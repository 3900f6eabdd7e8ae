/*
 * Parcelable holder for a list of activity name strings, so the list can be carried through a
 * Parcel. addActivityNames creates the list on first use, and the Parcel constructor reads back
 * the one string list that writeToParcel writes.
 */
package com.solvano.shopping.entites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ActivityFinish implements Parcelable {

    private List<String> activityNames;

    public List<String> getActivityNames() {
        return activityNames;
    }

    public void setActivityNames(List<String> activityNames) {
        this.activityNames = activityNames;
    }

    /**
     * The list is created on the first add, so this works after the default constructor or after
     * setActivityNames(null); duplicate and null names are appended as given.
     */
    public void addActivityNames(String activityName) {
        if(activityNames == null) {
            activityNames = new ArrayList<>();
        }
        activityNames.add(activityName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.activityNames);
    }

    public ActivityFinish() {
    }

    protected ActivityFinish(Parcel in) {
        // createStringArrayList returns null when a null list was written, so a null activityNames
        // stays null after the round trip.
        this.activityNames = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ActivityFinish> CREATOR = new Parcelable.Creator<ActivityFinish>() {
        @Override
        public ActivityFinish createFromParcel(Parcel source) {
            return new ActivityFinish(source);
        }

        @Override
        public ActivityFinish[] newArray(int size) {
            return new ActivityFinish[size];
        }
    };

}

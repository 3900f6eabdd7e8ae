/*
 * Carries a list of names of screen sections to refresh between Android components as a
 * Parcelable. The public constructor starts the list with one name. writeToParcel and the Parcel
 * constructor round-trip it as a string list, and CREATOR is the hook the platform uses to rebuild
 * instances.
 */
package com.altevia.gfb.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：记录Activity里哪个版块需要刷新
 *
 */
public class ActivityRefresh implements Parcelable {

    private List<String> names;

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public ActivityRefresh(String name) {
        // names is always null when a constructor starts, so this check always creates a fresh
        // list, and the given name, even null, becomes its only entry.
        if (names == null) {
            names = new ArrayList<>();
        }
        names.add(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.names);
    }

    /**
     * Rebuilds names from the string list written by writeToParcel, so a null list written there
     * comes back as null.
     */
    protected ActivityRefresh(Parcel in) {
        this.names = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ActivityRefresh> CREATOR = new Parcelable.Creator<ActivityRefresh>() {
        @Override
        public ActivityRefresh createFromParcel(Parcel source) {
            return new ActivityRefresh(source);
        }

        @Override
        public ActivityRefresh[] newArray(int size) {
            return new ActivityRefresh[size];
        }
    };
}

/*
 * Parcelable holder for one banner page: an id, an image, an activity link, a product id and a
 * title, all strings. The Parcel constructor reads the five strings in the same order that
 * writeToParcel writes them, so a new field has to go in at the same place in both. id has a
 * getter but no setter in this class.
 */
package com.solvano.lib.view.viewpagerhelper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of a banner: its image, and the activity page (with title and product) it opens.
 */
public class Banner implements Parcelable {

    private String id;
    private String image;
    private String activityUrl;
    private String productId;
    private String title;

    public Banner() {
    }

    /**
     * The order must match writeToParcel: id, image, activityUrl, productId, title. A mismatch
     * silently swaps values.
     */
    protected Banner(Parcel in) {
        id = in.readString();
        image = in.readString();
        activityUrl = in.readString();
        productId = in.readString();
        title = in.readString();
    }

    /**
     * Parcelable needs this to rebuild a Banner, or an array of them, from a Parcel.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(image);
        dest.writeString(activityUrl);
        dest.writeString(productId);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no special content flags are reported.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

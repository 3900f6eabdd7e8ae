/*
 * Carries share content through a Parcel. writeToParcel writes the six strings, two bitmaps and
 * the int in one fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR calls that constructor whenever the system rebuilds the object from its arguments. The
 * remaining members are plain getters and setters with no checks, so any string or bitmap may stay
 * null and miniAppType stays 0 until set.
 */
package com.altevia.gfb.main.shared;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is shared: a web page (title, description, icon, url), a text, an image or a mini program
 * (path and type). It travels to the share dialogs in their arguments.
 */
public class SharedParams implements Parcelable {

    private String title;
    private String description;
    private String text;
    private String webUrl;
    private Bitmap icon;
    private Bitmap image;
    private String miniAppPath;
    /**
     * An int, so it is never null; a SharedParams built with the empty constructor carries 0 here,
     * and that 0 is what goes through the Parcel.
     */
    private int miniAppType;

    public SharedParams() {
    }

    /**
     * Reads must follow writeToParcel field for field. A field added in one place and not at the
     * same position in the other makes every later value come from the wrong bytes.
     */
    protected SharedParams(Parcel in) {
        title = in.readString();
        description = in.readString();
        text = in.readString();
        webUrl = in.readString();
        // Both bitmaps go through readParcelable with the Bitmap class loader, matching
        // writeParcelable below; a bitmap written as null comes back as null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        image = in.readParcelable(Bitmap.class.getClassLoader());
        miniAppPath = in.readString();
        miniAppType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(text);
        dest.writeString(webUrl);
        // The two bitmaps sit between webUrl and miniAppPath in the stream, the same place the
        // constructor expects them.
        dest.writeParcelable(icon, flags);
        dest.writeParcelable(image, flags);
        dest.writeString(miniAppPath);
        dest.writeInt(miniAppType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SharedParams> CREATOR = new Creator<SharedParams>() {
        @Override
        public SharedParams createFromParcel(Parcel in) {
            return new SharedParams(in);
        }

        @Override
        public SharedParams[] newArray(int size) {
            return new SharedParams[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getMiniAppPath() {
        return miniAppPath;
    }

    public void setMiniAppPath(String miniAppPath) {
        this.miniAppPath = miniAppPath;
    }

    public int getMiniAppType() {
        return miniAppType;
    }

    public void setMiniAppType(int miniAppType) {
        this.miniAppType = miniAppType;
    }
}

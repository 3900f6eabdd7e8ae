/*
 * Carries popup configuration: one PopupConfBean plus a list of further PopupConfBean entries.
 * Each bean holds a picture URL, a content link, two int flags, a product id and a popup name.
 * Both classes implement Parcelable. The wrapper writes the single bean with writeParcelable and
 * then the list with writeTypedList. Its Parcel constructor reads them back in that same order,
 * using the bean's class loader and its CREATOR.
 */
package com.solvano.shopping.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RespPopResult implements Parcelable {
    private PopupConfBean popupConf;
    /**
     * Parcelled with writeTypedList, so a null list reads back as null and an empty list as an
     * empty ArrayList.
     */
    private List<PopupConfBean> popupConfList;

    public PopupConfBean getPopupConf() {
        return popupConf;
    }

    public void setPopupConf(PopupConfBean popupConf) {
        this.popupConf = popupConf;
    }

    public List<PopupConfBean> getPopupConfList() {
        return popupConfList;
    }

    public void setPopupConfList(List<PopupConfBean> popupConfList) {
        this.popupConfList = popupConfList;
    }


    public RespPopResult() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.popupConf, flags);
        // Must come after the single-bean write, because the Parcel constructor reads popupConf
        // first and the list second.
        dest.writeTypedList(popupConfList);
    }

    protected RespPopResult(Parcel in) {
        this.popupConf = in.readParcelable(PopupConfBean.class.getClassLoader());
        // createTypedArrayList rebuilds each element through PopupConfBean.CREATOR, so that field
        // has to stay public and static.
        this.popupConfList = in.createTypedArrayList(PopupConfBean.CREATOR);
    }

    public static final Parcelable.Creator<RespPopResult> CREATOR = new Parcelable.Creator<RespPopResult>() {
        @Override
        public RespPopResult createFromParcel(Parcel source) {
            return new RespPopResult(source);
        }

        @Override
        public RespPopResult[] newArray(int size) {
            return new RespPopResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class PopupConfBean implements Parcelable {

        /**
         * pictureUrl
         * contentLink
         * isValid
         * isDivertProduct
         * productId
         * popupName
         */
        private String pictureUrl;
        private String contentLink;
        /**
         * Kept as ints and parcelled with writeInt and readInt, so any int value survives the
         * round trip, not only 0 or 1.
         */
        private int isValid;
        private int isDivertProduct;
        private String productId;
        private String popupName;

        public String getPopupName() {
            return popupName;
        }

        public void setPopupName(String popupName) {
            this.popupName = popupName;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getContentLink() {
            return contentLink;
        }

        public void setContentLink(String contentLink) {
            this.contentLink = contentLink;
        }

        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public int getIsDivertProduct() {
            return isDivertProduct;
        }

        public void setIsDivertProduct(int isDivertProduct) {
            this.isDivertProduct = isDivertProduct;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is the contract with the Parcel constructor: two strings, two ints, then
            // two strings. popupName goes last even though its getter is declared first.
            dest.writeString(this.pictureUrl);
            dest.writeString(this.contentLink);
            dest.writeInt(this.isValid);
            dest.writeInt(this.isDivertProduct);
            dest.writeString(this.productId);
            dest.writeString(this.popupName);
        }

        public PopupConfBean() {
        }

        /**
         * Reads in the same order that writeToParcel writes. Changing only one side would shift
         * every later value.
         */
        protected PopupConfBean(Parcel in) {
            this.pictureUrl = in.readString();
            this.contentLink = in.readString();
            this.isValid = in.readInt();
            this.isDivertProduct = in.readInt();
            this.productId = in.readString();
            this.popupName = in.readString();
        }

        /**
         * Serves the wrapper's list read and any readParcelable lookup of this type.
         */
        public static final Parcelable.Creator<PopupConfBean> CREATOR = new Parcelable.Creator<PopupConfBean>() {
            @Override
            public PopupConfBean createFromParcel(Parcel source) {
                return new PopupConfBean(source);
            }

            @Override
            public PopupConfBean[] newArray(int size) {
                return new PopupConfBean[size];
            }
        };
    }
}

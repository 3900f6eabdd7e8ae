/*
 * Holds popup configuration: one PopupConfBean, a list of them, and the string flag enableTbkCart.
 * Both classes implement Parcelable. The outer writeToParcel writes popupConf with writeParcelable
 * and the list with writeTypedList, and the Parcel constructor reads them back in that order using
 * PopupConfBean's class loader and CREATOR. enableTbkCart is not written to the Parcel, so a copy
 * rebuilt through CREATOR has it null.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RespPopResult implements Parcelable {
    private PopupConfBean popupConf;
    /**
     * May be null: writeTypedList marks a null list and createTypedArrayList returns null for it,
     * so null survives a Parcel round trip, and an empty list comes back empty.
     */
    private List<PopupConfBean> popupConfList;
    //是否允许加入购物车，和正常购物车的样式不太一样.(加入购物车的商品)
    private String enableTbkCart;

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

    public String getEnableTbkCart() {
        return enableTbkCart;
    }

    public void setEnableTbkCart(String enableTbkCart) {
        this.enableTbkCart = enableTbkCart;
    }

    /**
     * One popup entry; its nine fields go through the Parcel in the fixed order shown in
     * writeToParcel, which differs from the declaration order.
     */
    public static class PopupConfBean implements Parcelable {
        /**
         * contentLink : :shopdetail:param
         * :isValid : 活动是否有效,1:有效,0：无效
         * -isDivertProduct : 是否引流,商品 0-否 1-是
         * --productId : 内容唯一id
         * ---popupName : 活动名字，活动是o2o，业务不知道，需要后台给
         * ----linkType : 图片点击后操作弹窗的方式：1:弹框,2:关闭
         * -----srcType : 图片跳转类型 0:webView, 1:其他
         * ------activityId : 活动id
         */

        private String srcType;    //0:webView 1:其他
        private String activityId; //活动id
        private String pictureUrl;
        private String contentLink;
        /**
         * An unset int reads 0, which the field notes above list as invalid.
         */
        private int isValid;
        private int isDivertProduct;
        private String productId;
        private String popupName;
        private String linkType;

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getSrcType() {
            return srcType;
        }

        public void setSrcType(String srcType) {
            this.srcType = srcType;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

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

        /**
         * Returns 0 because only strings and ints are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order (pictureUrl, contentLink, isValid, isDivertProduct, productId,
         * popupName, linkType, srcType, activityId) must match the read order in the Parcel
         * constructor exactly; a new field must be added at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.pictureUrl);
            dest.writeString(this.contentLink);
            dest.writeInt(this.isValid);
            dest.writeInt(this.isDivertProduct);
            dest.writeString(this.productId);
            dest.writeString(this.popupName);
            dest.writeString(this.linkType);
            dest.writeString(this.srcType);
            dest.writeString(this.activityId);
        }

        public PopupConfBean() {
        }

        /**
         * Mirrors writeToParcel step by step; a mismatch in order or in int versus string reads
         * would shift every later value into the wrong field.
         */
        protected PopupConfBean(Parcel in) {
            this.pictureUrl = in.readString();
            this.contentLink = in.readString();
            this.isValid = in.readInt();
            this.isDivertProduct = in.readInt();
            this.productId = in.readString();
            this.popupName = in.readString();
            this.linkType = in.readString();
            this.srcType = in.readString();
            this.activityId = in.readString();
        }

        /**
         * Parcelable contract field used by the outer class's createTypedArrayList to rebuild list
         * entries.
         */
        public static final Creator<PopupConfBean> CREATOR = new Creator<PopupConfBean>() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the content, so the reader needs a class
        // loader that can find PopupConfBean; a null popupConf is written as null and read back as
        // null.
        dest.writeParcelable(this.popupConf, flags);
        dest.writeTypedList(this.popupConfList);
    }

    public RespPopResult() {
    }

    protected RespPopResult(Parcel in) {
        // Passes PopupConfBean's own class loader so the class name stored by writeParcelable can
        // be resolved.
        this.popupConf = in.readParcelable(PopupConfBean.class.getClassLoader());
        // Uses PopupConfBean.CREATOR to rebuild each entry written by writeTypedList.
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
}

/*
 * Wraps a list of popup configuration entries. Each entry is an inner PopupConfListBean whose
 * accessors store and return plain values unchanged. The outer list is kept by reference and is
 * null until set, so callers must handle null as well as an empty list. The entries carry display
 * order, link and source data, but nothing here sorts them, filters them or ties the int form of a
 * flag to its String form.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.util.List;

public class PopupList {

    /**
     * Stored by reference: setPopupConfList keeps the caller's list, and getPopupConfList returns
     * that same object.
     */
    private List<PopupConfListBean> popupConfList;

    public List<PopupConfListBean> getPopupConfList() {
        return popupConfList;
    }

    public void setPopupConfList(List<PopupConfListBean> popupConfList) {
        this.popupConfList = popupConfList;
    }

    /**
     * This is a non-static inner class, so each entry is created from a PopupList instance, as in
     * outer.new PopupConfListBean(), and keeps a reference to that instance.
     */
    public class PopupConfListBean {
        private String pictureUrl;
        private int id;
        private String popupType;
        private String popupName;
        private String contentLink;
        /**
         * isDivertProduct is an int that defaults to 0, while isDivertProductStr is a separate
         * String. Each setter updates only its own field, so the two can disagree.
         */
        private int isDivertProduct;
        private int productId;
        private int displayOrder;
        private String popLocation;
        private String linkType;
        private String srcType;
        private String activityId;
        /**
         * These two fields start as "" rather than null, so their getters return "" until a setter
         * runs. A setter can still store null.
         */
        private String applyPersonStr = "";
        private String isDivertProductStr = "";


        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPopupType() {
            return popupType;
        }

        public void setPopupType(String popupType) {
            this.popupType = popupType;
        }

        public String getPopupName() {
            return popupName;
        }

        public void setPopupName(String popupName) {
            this.popupName = popupName;
        }

        public String getContentLink() {
            return contentLink;
        }

        public void setContentLink(String contentLink) {
            this.contentLink = contentLink;
        }

        public int getIsDivertProduct() {
            return isDivertProduct;
        }

        public void setIsDivertProduct(int isDivertProduct) {
            this.isDivertProduct = isDivertProduct;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public String getPopLocation() {
            return popLocation;
        }

        public void setPopLocation(String popLocation) {
            this.popLocation = popLocation;
        }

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

        public String getApplyPersonStr() {
            return applyPersonStr;
        }

        public void setApplyPersonStr(String applyPersonStr) {
            this.applyPersonStr = applyPersonStr;
        }

        public String getIsDivertProductStr() {
            return isDivertProductStr;
        }

        public void setIsDivertProductStr(String isDivertProductStr) {
            this.isDivertProductStr = isDivertProductStr;
        }
    }
}

/*
 * Serializable holder for an image request: a list of images or a base64 image, plus string flags
 * for saving to the album, sharing, showing an alert and a platform type, each exposed through a
 * plain getter and setter.
 */
package com.solvano.lib.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class ImagesBean implements Serializable {
    /**
     * Type values as string constants, kept with the bean that carries the images.
     */
    public static final String TYPE_BASE64 = "base64";
    public static final String TYPE_NET = "network";

    /**显示图片数组**/
    private ArrayList<ImageInfoBean> imgs;
    /**base64图片**/
    private String base64Img;
    /**是否保存相册**/
    private String saveToAlbum;
    private String platformType;
    /**是否分享**/
    private String needShare;
    /**提示**/
    private String showAlert;

    /**
     * Returns the stored list itself, so changes made by a caller also change this bean.
     */
    public ArrayList<ImageInfoBean> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<ImageInfoBean> imgs) {
        this.imgs = imgs;
    }

    public String getBase64Img() {
        return base64Img;
    }

    public void setBase64Img(String base64Img) {
        this.base64Img = base64Img;
    }

    public String getSaveToAlbum() {
        return saveToAlbum;
    }

    public void setSaveToAlbum(String saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getNeedShare() {
        return needShare;
    }

    public void setNeedShare(String needShare) {
        this.needShare = needShare;
    }

    public String getShowAlert() {
        return showAlert;
    }

    public void setShowAlert(String showAlert) {
        this.showAlert = showAlert;
    }
}

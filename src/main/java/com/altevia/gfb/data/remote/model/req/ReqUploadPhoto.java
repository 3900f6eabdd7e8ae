package com.altevia.gfb.data.remote.model.req;

/**
 * Write-only photo upload request: customerId, imgFile, imgType, mobile and token, all strings.
 * The image itself travels in imgFile as a string, so any file bytes have to be encoded to text
 * before they are set.
 */
public class ReqUploadPhoto {

    private String customerId;
    private String imgFile;
    private String imgType;
    private String mobile;
    private String token;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

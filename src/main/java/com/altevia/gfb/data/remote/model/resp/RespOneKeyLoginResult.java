/*
 * Holds the result of a one-key login: identifiers, token, consent and guide flags, WeChat
 * binding, VIP data and promotion settings, each with a getter and setter. It implements
 * Parcelable for passing inside an Android Parcel. Only mobile, customerId, userId,
 * havePrivacyAgree and token are written to and read from the Parcel, in that order, so in an
 * instance rebuilt through CREATOR every other field keeps its Java default (null, false or 0).
 */
package com.altevia.gfb.data.remote.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class RespOneKeyLoginResult implements Parcelable {
    private String mobile;
    private String customerId;
    private String userId;
    private String havePrivacyAgree;
    private boolean isShowGuide;
    private String token;
    private int isNewCustomer;//活动专用 0:老用户 1:新用户
    private String vipLevel;
    private String isVip;//成长必备上线 是否vip 1是vip  0不是vip
    private String jpusTag;
    private String headImgUrl;
    private boolean hasCollectUserInfo;
    private boolean firstLogin;
    private String promotionAppearType;//1代表全浮，2代表半浮
    private String openUrl;//外呼结果页Url,如果为空,前端写死

    /**
     * Reads hasBindWx, declared just below; as a primitive boolean it is false until set.
     */
    public boolean isHasBindWx() {
        return hasBindWx;
    }

    public void setHasBindWx(boolean hasBindWx) {
        this.hasBindWx = hasBindWx;
    }

    private boolean hasBindWx;

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        this.firstLogin = firstLogin;
    }

    public boolean isHasCollectUserInfo() {
        return hasCollectUserInfo;
    }

    public void setHasCollectUserInfo(boolean hasCollectUserInfo) {
        this.hasCollectUserInfo = hasCollectUserInfo;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getJpusTag() {
        return jpusTag;
    }

    public void setJpusTag(String jpusTag) {
        this.jpusTag = jpusTag;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public int getIsNewCustomer() {
        return isNewCustomer;
    }

    public void setIsNewCustomer(int isNewCustomer) {
        this.isNewCustomer = isNewCustomer;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHavePrivacyAgree() {
        return havePrivacyAgree;
    }

    public void setHavePrivacyAgree(String havePrivacyAgree) {
        this.havePrivacyAgree = havePrivacyAgree;
    }

    public boolean isShowGuide() {
        return isShowGuide;
    }

    /**
     * The field is named isShowGuide, so the setter assigns it without this. and the getter keeps
     * the field's name.
     */
    public void setShowGuide(boolean showGuide) {
        isShowGuide = showGuide;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPromotionAppearType() {
        return promotionAppearType;
    }

    public void setPromotionAppearType(String promotionAppearType) {
        this.promotionAppearType = promotionAppearType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    /**
     * Returns 0 because the Parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly; a field
     * added to the Parcel has to be written and read at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.customerId);
        dest.writeString(this.userId);
        dest.writeString(this.havePrivacyAgree);
        dest.writeString(this.token);
    }

    /**
     * Builds an empty instance with every field at its Java default.
     */
    public RespOneKeyLoginResult() {
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them; reading them in any other
     * order would put each value into the wrong field.
     */
    protected RespOneKeyLoginResult(Parcel in) {
        this.mobile = in.readString();
        this.customerId = in.readString();
        this.userId = in.readString();
        this.havePrivacyAgree = in.readString();
        this.token = in.readString();
    }

    /**
     * Android's Parcelable contract requires a public static field named CREATOR to rebuild
     * instances from a Parcel.
     */
    public static final Parcelable.Creator<RespOneKeyLoginResult> CREATOR = new Parcelable.Creator<RespOneKeyLoginResult>() {
        @Override
        public RespOneKeyLoginResult createFromParcel(Parcel source) {
            return new RespOneKeyLoginResult(source);
        }

        @Override
        public RespOneKeyLoginResult[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new RespOneKeyLoginResult[size];
        }
    };
}

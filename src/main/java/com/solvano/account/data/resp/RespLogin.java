/*
 * Login reply whose fields the presenter copies into UserSession after clearing the previous
 * user's data; the WeChat reply nests one as baseInfo.
 */
package com.solvano.account.data.resp;

/**
 * Reply of the logins. operationResult false means the server refused the login and displayInfo
 * says why; otherwise the session fields follow.
 */
public class RespLogin {
    private boolean operationResult;
    private String displayInfo;
    private String token;
    /**
     * Saved in UserSession as the user id and sent to the analytics login; userId is saved
     * separately as the UId.
     */
    private String customerId;
    private String userId;
    /**
     * Only the WeChat login saves this; the code login saves the mobile from its own request
     * instead.
     */
    private String mobile;
    private String headImgUrl;
    private String openUrl;
    private boolean showGuide;
    private String promotionAppearType;
    private String isVip;
    private String vipLevel;
    private String jpusTag;
    private boolean firstLogin;
    private boolean hasCollectUserInfo;
    private boolean hasBindWx;
    /**
     * An int, not a boolean: 1 marks the tracked login as a registration, any other value as a
     * plain login.
     */
    private int isNewCustomer;

    public boolean isOperationResult() {
        return operationResult;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public String getToken() {
        return token;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public boolean isShowGuide() {
        return showGuide;
    }

    public String getPromotionAppearType() {
        return promotionAppearType;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getJpusTag() {
        return jpusTag;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public boolean isHasCollectUserInfo() {
        return hasCollectUserInfo;
    }

    public boolean isHasBindWx() {
        return hasBindWx;
    }

    public int getIsNewCustomer() {
        return isNewCustomer;
    }
}

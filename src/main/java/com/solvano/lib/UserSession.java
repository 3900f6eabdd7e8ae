/*
 * Keeps the logged-in user's profile and app settings as one process-wide cache over SpUtils,
 * reached through getInstance. Each string getter returns its field when non-empty and otherwise
 * loads the stored value. Several getters load through their own setter, which writes the loaded
 * value back. Setters persist to SpUtils and, where a field exists, update it. The wechat and
 * first-login-device flags use keys that end with the current phone, so their meaning follows
 * getPhone. clearUserData resets most entries by calling the setters with empty or false values.
 */
package com.solvano.lib;

import android.text.TextUtils;

import com.solvano.lib.utils.SpUtils;

import java.io.File;

/**
 * User Session Cache, backed by SpUtils.
 */
public class UserSession {
    //================ Mobile ========================================
    //access token
    private String token = "";
    //user id
    private String userId = "";
    //mobile number
    private String phone = "";
    //head photo
    private String headPhoto = "";
    //ID card photo
    private String backPhoto = "";
    // display phone
    private String displayPhone = "";
    //activation code
    private String activeCode;
    //verification Code (invitation Code, recommendation Code)
    private String verCode;
    //================ COnfig Setting ================================
    //Edit ID card number
    private String authIdCard;
    //Edit real name
    private String authRealName;
    //uid
    private String uId;
    //wechat image
    private String headImgUrl;
    //open link
    private String openUrl;
    //credit channel
    private String creditChannel;
    // 客服热线
    private String  customerServiceHotLine;
    //working time
    private String  workTime;
    //Audit phone number
    private String auditPhone;
    //VIP level identification
    private String isVip;
    private String vipLevel;
    //Jpush tag
    private String jpushTag;
    //promotion AppearType
    private String promotionAppearType;
    //================ COnfig Setting ================================
    //Whether logged in with WeChat
    private boolean wechatLogin;
    //Collect user information
    private boolean hasCollectUserInfo;
    //Whether the guide page was shown
    private boolean hasShownGuide;
    //First login flag
    private boolean firstLogin;



    //================Mobile Cache (reflect to SpUtils directly)==========================================
    private static final String phoneKey = "phone";
    private static final String tokenKey = "token";
    private static final String userIdKey = "userId";
    //head photo
    private static final String headPhotoKey = "HEAD_PHOTO";
    //ID card photo
    private static final String backPhotoKey = "BACK_PHOTO";
    //activation code
    private static final String activeCodeKey = "ActiveCode";
    //verification Code (invitation Code, recommendation Code)
    private static final String verCodeKey = "VerCode";
    //================Config Setting Cache (reflect to SpUtils directly)==========================================
    //Edit ID card number
    private static final String authIdCardNumKey = "authIdCardNum";
    //Edit real name
    private static final String authRealNameKey = "authRealName";
    //uid
    private static final String uIdKey = "uId";
    //wechat image
    private static final String headImgUrlKey = "headImgUrl";
    //open link
    private static final String openUrlKey = "openUrl";
    //credit channel
    private static final String creditChannelKey = "creditChannel";
    // 客服热线
    private static final String hotLineKey = "customerServiceHotLine";
    //working time
    private static final String  workTimeKey = "workTime";
    //Audit phone number
    private static final String auditPhoneKey = "auditPhone";
    /**
     * Returned by SpUtils in getAuditPhone when no audit phone is stored. The setter then persists
     * it under auditPhoneKey.
     */
    private static final String defaultAuditPhone = "000-00000000";
    //Whether to display the guide page
    private static final String showGuideKey = "IsShowGuide";
    //Is login with wechat
    private static final String wechatKey = "isWeChat";
    //display phone
    private static final String displayPhoneKey = "displayPhone";
    //VIP Identification
    private static final String isVipKey = "isVip";
    //VIP Level
    private static final String vipLevelKey = "vipLevel";
    private static final String isFirstLoginKey = "isFirstLogin";
    //Jpush identification
    private static final String jpushTagKey = "jpusTag";
    //Promotion appearType
    private static final String promotionAppearTypeKey = "promotionAppearType";
    //Whether to collect user information
    private static final String hasCollectUserInfoKey = "hasCollectUserInfo";
    public static int sessionState = -1;

    /**
     * The JVM initializes this holder class only when getInstance first touches it, so the single
     * instance is created lazily under the language's thread-safe class initialization. The fields
     * themselves are read and written without any locking.
     */
    private static class InstanceHolder {
        private static final UserSession instance = new UserSession();
    }

    public static UserSession getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * All fields start empty or null. Each getter fills its field from SpUtils on first use.
     */
    private UserSession() {
    }


    public boolean isFirstLogin() {
        // Only a true value is cached. While the field is false, every call reads SpUtils again,
        // so a stored false costs a read on each call.
        if(!firstLogin){
            firstLogin = SpUtils.getDefault().getBoolean(firstLoginKey, false);
        }
        return firstLogin;
    }

    public void setFirstLogin(boolean firstLogin) {
        SpUtils.getDefault().putBoolean(firstLoginKey, firstLogin);
        this.firstLogin = firstLogin;
    }

    public boolean isHasCollectUserInfo() {
        if(!hasCollectUserInfo){
            // With nothing stored this returns true. A stored false is returned as false and is
            // re-read on each call, because only true sticks in the field.
            hasCollectUserInfo = SpUtils.getDefault().getBoolean(hasCollectUserInfoKey, true);
        }
        return hasCollectUserInfo;
    }

    public void setHasCollectUserInfo(boolean hasCollectUserInfo) {
        SpUtils.getDefault().putBoolean(hasCollectUserInfoKey, hasCollectUserInfo);
        this.hasCollectUserInfo = hasCollectUserInfo;
    }
    /**
     * This is a static constant, so it already holds its value when isFirstLogin and setFirstLogin
     * run, even though it is declared after them.
     */
    private static final String firstLoginKey = "firstLogin";


    /**
     * Is login with wechat
     * @return true/false
     */
    public boolean isWechatLogin() {
        if(!wechatLogin){
            // The key depends on getPhone, which may itself load the phone from SpUtils. Once true
            // is cached, it keeps being returned after the phone changes, until setWechatLogin
            // writes false.
            wechatLogin = SpUtils.getDefault().getBoolean(wechatKey + getPhone(), false);
        }
        return wechatLogin;
    }

    public void setWechatLogin(boolean wechatLogin) {
        SpUtils.getDefault().putBoolean(wechatKey + getPhone(), wechatLogin);
        this.wechatLogin = wechatLogin;
    }

    /**
     * Jpush tag
     * @return jpushTag
     */
    public String getJpushTag() {
        if(TextUtils.isEmpty(jpushTag)) {
            jpushTag = SpUtils.getDefault().getString(jpushTagKey, "");
        }
        return jpushTag;
    }

    /**
     * update the Jpush identification information;
     * @param jpushTag tag
     */
    public void setJpushTag(String jpushTag) {
        // An unchanged tag costs no write. TextUtils.equals counts two nulls as equal, but null
        // against an empty string as different, so "" over a null field is written.
        if(TextUtils.equals(jpushTag,this.jpushTag))
            return;
        SpUtils.getDefault().putString(jpushTagKey,jpushTag);
        this.jpushTag = jpushTag;
    }

    /**
     * VIP level
     * @return vipLevel
     */
    public String getVipLevel() {
        if(TextUtils.isEmpty(vipLevel)) {
            vipLevel = SpUtils.getDefault().getString(vipLevelKey, "");
        }
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        if(TextUtils.equals(vipLevel,this.vipLevel))
            return;
        SpUtils.getDefault().putString(vipLevelKey,vipLevel);
        this.vipLevel = vipLevel;
    }

    /**
     * Is it a VIP user
     * @return isVip
     */
    public String getIsVip() {
        if(TextUtils.isEmpty(isVip)) {
            isVip = SpUtils.getDefault().getString(isVipKey, "");
        }
        return isVip;
    }

    public void setIsVip(String isVip) {
        if(TextUtils.equals(isVip,this.isVip))
            return;
        SpUtils.getDefault().putString(isVipKey,isVip);
        this.isVip = isVip;
    }

    public String getPromotionAppearType() {
        if(TextUtils.isEmpty(promotionAppearType)){
            // With nothing stored, the default is the field itself, so the setter sees an equal
            // value and returns without writing. A stored value differs from the empty field, so
            // it is written back under the same key and then cached.
            setPromotionAppearType(SpUtils.getDefault().getString(promotionAppearTypeKey,promotionAppearType));
        }
        return promotionAppearType;
    }

    public void setPromotionAppearType(String promotionAppearType) {
        if(TextUtils.equals(promotionAppearType,this.promotionAppearType))
            return;
        SpUtils.getDefault().putString(promotionAppearTypeKey,promotionAppearType);
        this.promotionAppearType = promotionAppearType;
    }

    /**
     * get Audit phone number;
     *
     * @return auditPhone;
     */
    public String getAuditPhone() {
        if(TextUtils.isEmpty(auditPhone)){
            // When nothing is stored, SpUtils returns defaultAuditPhone and the setter persists
            // it. Later reads therefore find it already stored.
            setAuditPhone(SpUtils.getDefault().getString(auditPhoneKey,defaultAuditPhone));
        }
        return auditPhone;
    }

    public void setAuditPhone(String auditPhone) {
        if(TextUtils.equals(auditPhone,this.auditPhone)){
            return;
        }
        SpUtils.getDefault().putString(auditPhoneKey,auditPhone);
        this.auditPhone = auditPhone;
    }

    /**
     * get the hot service line number
     *
     * @return customerServiceHotLine;
     */
    public String getCustomerServiceHotLine() {
        if(TextUtils.isEmpty(customerServiceHotLine)){
            setCustomerServiceHotLine(SpUtils.getDefault().getString(hotLineKey,customerServiceHotLine));
        }
        return customerServiceHotLine;
    }

    public void setCustomerServiceHotLine(String customerServiceHotLine) {
        if(TextUtils.equals(customerServiceHotLine,this.customerServiceHotLine))
            return;
        // Unlike the other setters, this one assigns the field before writing. The stored value is
        // the same either way.
        this.customerServiceHotLine = customerServiceHotLine;
        SpUtils.getDefault().putString(hotLineKey,this.customerServiceHotLine);
    }

    /**
     * get working time;
     *
     * @return workTime;
     */
    public String getWorkTime() {
        if(TextUtils.isEmpty(workTime)){
            setWorkTime(SpUtils.getDefault().getString(workTimeKey,workTime));
        }
        return workTime;
    }

    public void setWorkTime(String workTime) {
        if(TextUtils.equals(workTime,this.workTime)){
            return;
        }
        SpUtils.getDefault().putString(workTimeKey,workTime);
        this.workTime = workTime;
    }

    public void setUId(String uId) {
        if(TextUtils.equals(uId,this.uId)){
            return;
        }
        SpUtils.getDefault().putString(uIdKey,uId);
        this.uId = uId;
    }

    public String getUId() {
        if (TextUtils.isEmpty(uId)) {
            setUId(SpUtils.getDefault().getString(uIdKey, uId));
        }
        return uId;
    }

    public void setHeadImgUrl(String headImgUrl) {
        if(TextUtils.equals(headImgUrl,this.headImgUrl)){
            return;
        }
        SpUtils.getDefault().putString(headImgUrlKey, headImgUrl);
        this.headImgUrl = headImgUrl;
    }

    public String getHeadImgUrl() {
        if (TextUtils.isEmpty(headImgUrl)) {
            setHeadImgUrl(SpUtils.getDefault().getString(headImgUrlKey, headImgUrl));
        }
        return headImgUrl;
    }

    public void setOpenUrl(String openUrl) {
        // Null or empty becomes "", so this key never receives null. There is no equality guard,
        // so every call writes, even when the value repeats.
        if(TextUtils.isEmpty(openUrl)){
            openUrl = "";
        }
        SpUtils.getDefault().putString(openUrlKey, openUrl);
        this.openUrl = openUrl;
    }

    public String getOpenUrl() {
        // Reads SpUtils on every call and ignores the openUrl field, so only the last stored value
        // counts.
        return SpUtils.getDefault().getString(openUrlKey, "");
    }

    //======  Mainframe start ========================
    //flips the per-phone first-login-device flag
    public void toggleFirstLoginDevice(){
        // The flag is read with getBoolean (false when unset) and written with putBoolean. Both use
        // the key suffixed with the current phone.
        if (SpUtils.getDefault().getBoolean("IsFirstLoginDevice"+getPhone())) {
            SpUtils.getDefault().putBoolean("IsFirstLoginDevice" + getPhone(), false);
        } else {
            SpUtils.getDefault().putBoolean("IsFirstLoginDevice" + getPhone(), true);
        }
    }

    /**
     * Defaults to true, while toggleFirstLoginDevice reads false for an unset key. With nothing
     * stored this returns true. A first toggle writes true, so it still returns true, and only a
     * second toggle writes false.
     */
    public boolean isFirstLoginDevice(){
        return SpUtils.getDefault().getBoolean("IsFirstLoginDevice" + getPhone(), true);
    }

    //======  Auth page Setting Setting ===================================
    public void setCreditChannel(String creditChannel) {
        if(TextUtils.equals(creditChannel,this.creditChannel)){
            return;
        }
        SpUtils.getDefault().putString(creditChannelKey, creditChannel);
        this.creditChannel = creditChannel;
    }

    public String getCreditChannel() {
        if (TextUtils.isEmpty(creditChannel)) {
            setCreditChannel(SpUtils.getDefault().getString(creditChannelKey, creditChannel));
        }
        return creditChannel;
    }

    public void setAuthIdCard(String authIdCard) {
        // Skips the write only for an unchanged non-empty value. Any empty or null value is always
        // written, so clearing always reaches SpUtils.
        if(TextUtils.equals(authIdCard,this.authIdCard) && !TextUtils.isEmpty(authIdCard))
            return;
        SpUtils.getDefault().putString(authIdCardNumKey, authIdCard);
        this.authIdCard = authIdCard;
    }

    public String getAuthIdCard() {
        if (TextUtils.isEmpty(authIdCard)) {
            setAuthIdCard(SpUtils.getDefault().getString(authIdCardNumKey, authIdCard));
        }
        return authIdCard;
    }

    public void setAuthRealName(String realName) {
        if(TextUtils.equals(realName,this.authRealName) && !TextUtils.isEmpty(realName))
            return;
        SpUtils.getDefault().putString(authRealNameKey, realName);
        authRealName = realName;
    }

    public String getAuthRealName() {
        if (TextUtils.isEmpty(authRealName)) {
            setAuthRealName(SpUtils.getDefault().getString(authRealNameKey, authRealName));
        }
        return authRealName;
    }

    //======  Mobile User Setting START ===================================
    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            // Loads through setToken with the field as default. A stored non-empty token differs
            // from the empty field and is written back. When nothing is stored, the empty value is
            // written again, because empty values pass the guard.
            setToken(SpUtils.getDefault().getString(tokenKey, token));
        }
        return token;
    }

    public void setToken(String token) {
        // Example: with the field "abc", setToken("abc") returns at once. With the field "",
        // setToken("") still writes "".
        if (TextUtils.equals(this.token, token) && !TextUtils.isEmpty(token)) {
            return;
        }
        SpUtils.getDefault().putString(tokenKey, token);
        this.token = token;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            setUserId(SpUtils.getDefault().getString(userIdKey, userId));
        }
        return userId;
    }

    public void setUserId(String userId) {
        if (TextUtils.equals(this.userId, userId) && !TextUtils.isEmpty(userId)) {
            return;
        }
        SpUtils.getDefault().putString(userIdKey, userId);
        this.userId = userId;
    }

    /**
     * display phone
     * @return displayPhone
     */
    public String getDisplayPhone() {
        if (TextUtils.isEmpty(displayPhone)) {
            // Reads directly without a setter, so nothing is written back. SpUtils may hold an
            // older number than the phone field, as setPhone shows.
            displayPhone = SpUtils.getDefault().getString(displayPhoneKey, displayPhone);
        }
        return displayPhone;
    }

    /**
     * get phoneNumber
     * @return phone
     */
    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            // Going through setPhone also copies a non-empty stored phone into the displayPhone
            // entry.
            setPhone(SpUtils.getDefault().getString(phoneKey, phone));
        }
        return phone;
    }

    public void setPhone(String phone) {
        if (TextUtils.equals(this.phone, phone) && !TextUtils.isEmpty(phone)) {
            return;
        }
        SpUtils.getDefault().putString(phoneKey, phone);
        if(!TextUtils.isEmpty(phone)){
            SpUtils.getDefault().putString(displayPhoneKey, phone);
        }
        // The field takes the new value even when it is empty, but SpUtils keeps the last
        // non-empty phone. After setPhone(""), getDisplayPhone finds the field empty and reloads
        // that earlier number.
        this.displayPhone = phone;
        this.phone = phone;
    }

    public String getBackPhoto() {
        if (TextUtils.isEmpty(backPhoto)) {
            backPhoto = SpUtils.getDefault().getString(backPhotoKey, backPhoto);
        }
        return backPhoto;
    }

    public void setBackPhoto(String backPhoto) {
        if (TextUtils.equals(this.backPhoto, backPhoto) && !TextUtils.isEmpty(backPhoto)) {
            return;
        }
        //delete file First;
        File imgFile = new File(getBackPhoto());
        // getBackPhoto may first load the old path from SpUtils, so the previous file is removed
        // even if the field had not been loaded yet. The result of delete is not checked.
        if (imgFile.exists()) {
            imgFile.delete();
        }
        SpUtils.getDefault().putString(backPhotoKey, backPhoto);
        this.backPhoto = backPhoto;
    }

    public String getHeadPhoto() {
        if (TextUtils.isEmpty(headPhoto)) {
            headPhoto = SpUtils.getDefault().getString(headPhotoKey, headPhoto);
        }
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        if (TextUtils.equals(this.headPhoto, headPhoto) && !TextUtils.isEmpty(headPhoto)) {
            return;
        }
        //delete file First;
        File imgFile = new File(getHeadPhoto());
        // Same old-file removal as in setBackPhoto, applied to the head photo path.
        if (imgFile.exists()) {
            imgFile.delete();
        }
        SpUtils.getDefault().putString(headPhotoKey, headPhoto);
        this.headPhoto = headPhoto;
    }

    public String getActiveCode() {
        if (TextUtils.isEmpty(activeCode)) {
            // Loads directly instead of through setActiveCode, so a stored value is cached but not
            // rewritten.
            activeCode = SpUtils.getDefault().getString(activeCodeKey, activeCode);
        }
        return activeCode;
    }

    public void setActiveCode(String activeCode) {
        if (TextUtils.equals(this.activeCode, activeCode) && !TextUtils.isEmpty(activeCode)) {
            return;
        }
        SpUtils.getDefault().putString(activeCodeKey, activeCode);
        this.activeCode = activeCode;
    }

    public String getVerCode() {
        if (TextUtils.isEmpty(verCode)) {
            verCode = SpUtils.getDefault().getString(verCodeKey, verCode);
        }
        return verCode;
    }

    public void setVerCode(String verCode) {
        // Writes when the current code is empty or differs. An unchanged non-empty code is
        // skipped. Example: a null field with a null argument writes null again.
        if (TextUtils.isEmpty(this.verCode) || !TextUtils.equals(this.verCode, verCode)) {
            SpUtils.getDefault().putString(verCodeKey, verCode);
            this.verCode = verCode;
        }
    }

    public boolean isShowGuide() {
        // No cached field backs this flag, so SpUtils is read on every call, with false when
        // unset.
        return SpUtils.getDefault().getBoolean(showGuideKey, false);
    }

    public void setShowGuide(boolean isFirst) {
        SpUtils.getDefault().putBoolean(showGuideKey, isFirst);
    }


    /**
     * Whether to Login
     *
     * @return true/false
     */
    public boolean hasToken() {
        // Goes through getToken, so it may load the stored token and write it back first.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Clears all cached user data.
     */
    public void clearUserData() {
        //invalidate token
        setToken("");
        //delete Cache Image when user is Exit App!
        File headPhotoFile = new File(getHeadPhoto());
        // Both photo files are removed here first. The setHeadPhoto and setBackPhoto calls below
        // repeat the existence check on the same paths.
        File backPhotoFile = new File(getBackPhoto());
        if (headPhotoFile.exists()) {
            headPhotoFile.delete();
        }
        if (backPhotoFile.exists()) {
            backPhotoFile.delete();
        }
        //Clear This Cache Data.
        //Clear ID Card Photo
        setHeadPhoto("");
        setBackPhoto("");
        //clear auth Info
        setAuthIdCard("");
        setAuthRealName("");
        //clear session info
        setUserId("");
        // This runs before setPhone(""), so it clears the flag under the old phone's key. The
        // final setWechatLogin call writes under the key for an empty phone.
        setWechatLogin(false);
        // The empty phone is persisted, but the stored displayPhone keeps the old number, because
        // setPhone writes it only when non-empty.
        setPhone("");
        setUId("");
        //clear headImage Cache;
        setHeadImgUrl("");
        //Clear the credit Channel and vip Info
        setCreditChannel("");
        setIsVip("");
        setVipLevel("");
        setJpushTag("");
        setOpenUrl("");
        setFirstLogin(false);
        //clear guide flag
        setShowGuide(false);
        // Stores false explicitly, so isHasCollectUserInfo no longer falls back to its default of
        // true.
        setHasCollectUserInfo(false);
        //clear login with wechatInfo
        setWechatLogin(false);
    }
}

/*
 * Electronic-signature request holding the signer's identity, a base64 signature image and
 * optional card and product details. The token is serialized by Gson under the key "x-auth-token"
 * rather than its field name. The class is Parcelable, so the filled-in request can be passed
 * between Android components. Its writeToParcel and protected Parcel constructor both walk the
 * same eleven fields in the same order.
 */
package com.altevia.gfb.data.remote.model.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 电子签名  参数
 */
public class ReqSignature implements Parcelable {

    public @interface SignatureType {
        int CREDIT = 1;
        int BIND_CARD = 2;
        int CHANGE_CARD = 3;
    }

    // mobile (string): 用户手机号 ,
    // customerId (string): 客户Id ,
    // realName (string): 用户名 ,
    // desc (string): 签名描述信息 ,
    // signature64 (string): 签名图片的base64 ,
    // sltAccountId (string, optional): 更改银行卡Id ,
    // signatureType (string, optional): 签名类型 eg: 绑定银行卡 更改银行卡 银行卡等等 ,
    // sourceType (string, optional): 来源 1 表示安卓 ,
    // userId (string, optional): 用户id
    // productType  产品ID



    @SerializedName("x-auth-token")
    private String token;

    private String mobile;

    private String customerId;

    private String realName;

    private String desc;

    /**
     * The whole base64 image string is copied into the Parcel as well, so a large signature makes
     * any Intent carrying this object large too.
     */
    private String signature64;

    private String sltAccountId;

    private String signatureType;

    /**
     * The "1" default applies only to the no-arg constructor. The Parcel constructor overwrites it
     * with whatever was parceled, including null.
     */
    private String sourceType = "1";

    private String userId;

    private String productType;

    public ReqSignature() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSignature64() {
        return signature64;
    }

    public void setSignature64(String signature64) {
        this.signature64 = signature64;
    }

    public String getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }

    public String getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven strings in a fixed order, starting with token and ending with productType.
        // A new field must be added at the same position here and in the Parcel constructor, or
        // every later field is read shifted by one.
        dest.writeString(this.token);
        dest.writeString(this.mobile);
        dest.writeString(this.customerId);
        dest.writeString(this.realName);
        dest.writeString(this.desc);
        dest.writeString(this.signature64);
        dest.writeString(this.sltAccountId);
        dest.writeString(this.signatureType);
        dest.writeString(this.sourceType);
        dest.writeString(this.userId);
        dest.writeString(this.productType);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. This constructor is
     * protected, so outside this class and package instances are rebuilt through CREATOR.
     */
    protected ReqSignature(Parcel in) {
        this.token = in.readString();
        this.mobile = in.readString();
        this.customerId = in.readString();
        this.realName = in.readString();
        this.desc = in.readString();
        this.signature64 = in.readString();
        this.sltAccountId = in.readString();
        this.signatureType = in.readString();
        this.sourceType = in.readString();
        this.userId = in.readString();
        this.productType = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild ReqSignature from a Parcel. newArray returns
     * an array of nulls.
     */
    public static final Creator<ReqSignature> CREATOR = new Creator<ReqSignature>() {
        @Override
        public ReqSignature createFromParcel(Parcel source) {
            return new ReqSignature(source);
        }

        @Override
        public ReqSignature[] newArray(int size) {
            return new ReqSignature[size];
        }
    };
}

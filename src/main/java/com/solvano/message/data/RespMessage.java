/*
 * Holds one message as returned by the account and push queries; JPushReceiver also builds one
 * locally from an arriving notification. Gson fills the serialized fields from server keys,
 * several of which differ from the field names, for example mailPushId becomes pushId and
 * pushStatus becomes status. The two transient fields are skipped by both Gson and Java
 * serialization, so a copy made from serialized form loses them.
 */
package com.solvano.message.data;

import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RespMessage implements Serializable {

    /**
     * Status is a text code compared by string equality: "1" unread, "2" read, "3" deleted.
     * MessagesPresenter counts unread messages by matching STATUS_UN_READ, and JPushReceiver gives
     * locally built messages this status.
     */
    public static final String STATUS_UN_READ = "1";
    public static final String STATUS_MARK_READ = "2";
    public static final String STATUS_DELETED = "3";
    @SerializedName("mailPushId")
    private String pushId;
    @SerializedName("mailId")
    private String mailId;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("pushStatus")
    private String status;
    @SerializedName("pushDate")
    private String pushDate;
    @SerializedName("pushUser")
    private String pushUser;
    /**
     * The server's readDate and deleteDate keys land in readTime and deleteTime, so searches by
     * the JSON key name will not find these fields.
     */
    @SerializedName("readDate")
    private String readTime;
    @SerializedName("deleteDate")
    private String deleteTime;
    @SerializedName("mailTitle")
    private String mailTitle;
    @SerializedName("mailContent")
    private String mailContent;
    @SerializedName("mailType")
    private String mailType;
    /**
     * Unlike the date strings, expireDate is read as an int, and a missing key leaves it at 0.
     */
    @SerializedName("expireDate")
    private int expireDate;
    /**
     * Gson never fills these two fields. JPushReceiver sets them from a notification, so a message
     * loaded from the server has them null unless something sets them later.
     */
    private transient String jPushNotificationId;
    private transient String messageType;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getPushUser() {
        return pushUser;
    }

    public void setPushUser(String pushUser) {
        this.pushUser = pushUser;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getMailTitle() {
        return mailTitle;
    }

    public void setMailTitle(String mailTitle) {
        this.mailTitle = mailTitle;
    }

    public String getMailContent() {
        return mailContent;
    }

    public void setMailContent(String mailContent) {
        this.mailContent = mailContent;
    }

    public String getMailType() {
        return mailType;
    }

    public void setMailType(String mailType) {
        this.mailType = mailType;
    }

    public int getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(int expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * Returns true only when the status equals STATUS_MARK_READ. Unread, deleted and null statuses
     * all give false, so this is not the negation of an unread test.
     */
    public boolean markRead() {
        return TextUtils.equals(status, STATUS_MARK_READ);
    }

    public String getJPushNotificationId() {
        return jPushNotificationId;
    }

    public void setJPushNotificationId(String jPushNotificationId) {
        this.jPushNotificationId = jPushNotificationId;
    }

    /**
     * Source-only StringDef for lint listing the three status codes. Nothing in this class applies
     * it to a field or parameter.
     */
    @StringDef({STATUS_DELETED, STATUS_MARK_READ, STATUS_UN_READ})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageStatus { }

}

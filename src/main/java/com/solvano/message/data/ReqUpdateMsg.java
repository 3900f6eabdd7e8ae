/*
 * Request body for insertPushRelation that sets a message's push status for a customer. Gson
 * writes mailId, pushStatus, x-auth-token and customerId. The transient localFlag is skipped
 * during serialization and exists only on the client object.
 */
package com.solvano.message.data;

import android.support.annotation.StringDef;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReqUpdateMsg {

    /**
     * These status codes use the same text as the read and deleted codes in RespMessage, so the
     * server sees one code set in both directions.
     */
    public static final String STATUS_MARK_READ = "2";
    public static final String STATUS_DELETED = "3";

    @SerializedName("mailId")
    private String mailId;
    @SerializedName("pushStatus")
    private String pushStatus;
    private transient boolean localFlag;
    @SerializedName("x-auth-token")
    private String authToken;
    @SerializedName("customerId")
    private String customerId;

    public ReqUpdateMsg(@Operator String mailId, String pushStatus) {
        this.mailId = mailId;
        this.pushStatus = pushStatus;
    }

    public ReqUpdateMsg() {
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }

    public boolean getLocalFlag() {
        return localFlag;
    }

    public void setLocalFlag(boolean localFlag) {
        this.localFlag = localFlag;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Source-retention StringDef listing the two update codes, so it serves only lint checks and
     * has no effect at run time.
     */
    @StringDef({STATUS_DELETED, STATUS_MARK_READ})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Operator {

    }
}

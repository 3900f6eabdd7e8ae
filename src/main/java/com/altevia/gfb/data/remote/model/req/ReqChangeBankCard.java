/*
 * Request body for replacing a customer's bank card with a new one. It carries the account id, the
 * customer id, the new card's number, bank name and bank code, the authorised account name, the
 * reserved mobile number, and the id and time of the authorisation agreement. Any common request
 * fields come from ReqCommon. Every field is a plain String that stays null until its setter is
 * called, and nothing here checks formats or required fields.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqChangeBankCard extends ReqCommon {

    private String sltAccountId;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("newBankCode")
    private String newBankCode;

    @SerializedName("accreditAgreeId")
    private String accreditAgreeId;

    @SerializedName("authAccountName")
    private String authAccountName;

    @SerializedName("newCardNo")
    private String newCardNo;

    @SerializedName("newCardBank")
    private String newCardBank;

    /**
     * The time is a String and is sent exactly as the caller formats it, with no conversion.
     */
    @SerializedName("accreditAgreeTime")
    private String accreditAgreeTime;

    /**
     * The key keeps the irregular capital R of "cardReseRveMobile". The server matches on this
     * exact string, so the annotation value must not be "corrected" even if the field is renamed.
     */
    @SerializedName("cardReseRveMobile")
    private String cardReseRveMobile;

    public String getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }



    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNewBankCode() {
        return newBankCode;
    }

    public void setNewBankCode(String newBankCode) {
        this.newBankCode = newBankCode;
    }

    public String getAuthAccountName() {
        return authAccountName;
    }

    public void setAuthAccountName(String authAccountName) {
        this.authAccountName = authAccountName;
    }

    public String getNewCardNo() {
        return newCardNo;
    }

    public void setNewCardNo(String newCardNo) {
        this.newCardNo = newCardNo;
    }

    public String getNewCardBank() {
        return newCardBank;
    }

    public void setNewCardBank(String newCardBank) {
        this.newCardBank = newCardBank;
    }

    public String getAccreditAgreeTime() {
        return accreditAgreeTime;
    }

    public void setAccreditAgreeTime(String accreditAgreeTime) {
        this.accreditAgreeTime = accreditAgreeTime;
    }

    public String getAccreditAgreeId() {
        return accreditAgreeId;
    }

    public void setAccreditAgreeId(String accreditAgreeId) {
        this.accreditAgreeId = accreditAgreeId;
    }

    public String getCardReseRveMobile() {
        return cardReseRveMobile;
    }

    public void setCardReseRveMobile(String cardReseRveMobile) {
        this.cardReseRveMobile = cardReseRveMobile;
    }
}

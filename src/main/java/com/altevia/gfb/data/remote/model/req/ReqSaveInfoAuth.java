/*
 * Personal-information request built on ReqCommon, carrying the customer id, profession, a
 * fund-or-security value, education degree and marital status, all as strings.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqSaveInfoAuth extends ReqCommon {

    private String customerId;

    private String profession;

    private String payFundOrSecurity;

    @SerializedName("educationDegree")
    private String educationDegree;

    @SerializedName("marryStatus")
    private String marryStatus;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPayFundOrSecurity() {
        return payFundOrSecurity;
    }

    public void setPayFundOrSecurity(String payFundOrSecurity) {
        this.payFundOrSecurity = payFundOrSecurity;
    }

    public String getEducationDegree() {
        return educationDegree;
    }

    public void setEducationDegree(String educationDegree) {
        this.educationDegree = educationDegree;
    }

    public String getMarryStatus() {
        return marryStatus;
    }

    public void setMarryStatus(String marryStatus) {
        this.marryStatus = marryStatus;
    }
}

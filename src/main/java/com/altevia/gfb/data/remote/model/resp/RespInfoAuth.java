/*
 * Plain data holder for an auth-info response: eight string fields, each read and written through
 * a getter and setter with no checks or conversion.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * Flags and codes such as repeatApply, mobileAuthFlag and isZmAuth are kept as strings, so callers
 * must compare them as text. A field that was never set stays null, so use a null-tolerant
 * comparison rather than calling equals on the field itself.
 */
public class RespInfoAuth {

    private String customerId;
    private String profession;
    private String industry;
    private String repeatApply;
    private String mobileAuthFlag;
    private String educationDegree;
    private String isZmAuth;
    private String marryStatus;

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getRepeatApply() {
        return repeatApply;
    }

    public void setRepeatApply(String repeatApply) {
        this.repeatApply = repeatApply;
    }

    public String getMobileAuthFlag() {
        return mobileAuthFlag;
    }

    public void setMobileAuthFlag(String mobileAuthFlag) {
        this.mobileAuthFlag = mobileAuthFlag;
    }

    public String getIsZmAuth() {
        return isZmAuth;
    }

    public void setIsZmAuth(String isZmAuth) {
        this.isZmAuth = isZmAuth;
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

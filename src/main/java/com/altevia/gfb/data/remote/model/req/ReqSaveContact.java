/*
 * Request that saves three contacts, each with a name, a mobile number and a relation, together
 * with the customer id and an active flag choosing between wallet and commission. All fields are
 * strings behind plain getters and setters, and activeFlag is the only one with a default.
 */
package com.altevia.gfb.data.remote.model.req;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * activeFlag String 1=钱包，2=佣金
 *
 */

public class ReqSaveContact {

    /**
     * Defaults to ActiveFlag.WALLET, "1", so a caller that never calls setActiveFlag sends the
     * wallet value.
     */
    private String activeFlag = ActiveFlag.WALLET;

    /**
     * Each contact uses three fields (Mobile, Rela, Name) with One, Two or Three in the name. They
     * are declared out of order, but the accessors below are grouped per contact.
     */
    private String contactOneMobile;
    private String contactOneRela;
    private String contactThreeRela;
    private String contactOneName;
    private String contactThreeMobile;
    private String contactTwoRela;
    private String contactThreeName;
    private String contactTwoName;
    private String contactTwoMobile;

    private String customerId;

    public String getActiveFlag() {
        return activeFlag;
    }

    /**
     * Accepts any string; only "1" and "2" match the ActiveFlag constants.
     */
    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getContactOneName() {
        return contactOneName;
    }

    public void setContactOneName(String contactOneName) {
        this.contactOneName = contactOneName;
    }

    public String getContactOneMobile() {
        return contactOneMobile;
    }

    public void setContactOneMobile(String contactOneMobile) {
        this.contactOneMobile = contactOneMobile;
    }

    public String getContactOneRela() {
        return contactOneRela;
    }

    public void setContactOneRela(String contactOneRela) {
        this.contactOneRela = contactOneRela;
    }

    public String getContactTwoName() {
        return contactTwoName;
    }

    public void setContactTwoName(String contactTwoName) {
        this.contactTwoName = contactTwoName;
    }

    public String getContactTwoRela() {
        return contactTwoRela;
    }

    public void setContactTwoRela(String contactTwoRela) {
        this.contactTwoRela = contactTwoRela;
    }

    public String getContactTwoMobile() {
        return contactTwoMobile;
    }

    public void setContactTwoMobile(String contactTwoMobile) {
        this.contactTwoMobile = contactTwoMobile;
    }

    public String getContactThreeName() {
        return contactThreeName;
    }

    public void setContactThreeName(String contactThreeName) {
        this.contactThreeName = contactThreeName;
    }

    public String getContactThreeMobile() {
        return contactThreeMobile;
    }

    public void setContactThreeMobile(String contactThreeMobile) {
        this.contactThreeMobile = contactThreeMobile;
    }

    public String getContactThreeRela() {
        return contactThreeRela;
    }

    public void setContactThreeRela(String contactThreeRela) {
        this.contactThreeRela = contactThreeRela;
    }

    /**
     * 1=钱包，2=佣金
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface ActiveFlag {
        // Fields declared in an annotation type are implicitly public static final, so
        // ActiveFlag.WALLET is a compile-time constant. SOURCE retention means the annotation
        // itself is discarded after compilation.
        String WALLET = "1";
        String COMMISSION = "2";
    }
}

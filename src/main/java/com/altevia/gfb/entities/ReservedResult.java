/*
 * Holds one queried amount record: a query date, company and personal monthly amounts, a total and
 * an address. It is carried as JSON text. toString serialises the object through GsonUtils, and
 * equals and hashCode are both built on that JSON string, so two records count as equal exactly
 * when their JSON text matches. convert parses the same JSON form back into a record.
 */
package com.altevia.gfb.entities;

import com.solvano.lib.utils.GsonUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ReservedResult implements Serializable {

    @Expose
    private String queryDate;
    @Expose
    private double companyMonthPayAmount;
    @Expose
    private double personalMonthPayAmount;
    @Expose
    private double totalAmount;
    @Expose
    private String address;

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public double getCompanyMonthPayAmount() {
        return companyMonthPayAmount;
    }

    public void setCompanyMonthPayAmount(double companyMonthPayAmount) {
        this.companyMonthPayAmount = companyMonthPayAmount;
    }

    public double getPersonalMonthPayAmount() {
        return personalMonthPayAmount;
    }

    public void setPersonalMonthPayAmount(double personalMonthPayAmount) {
        this.personalMonthPayAmount = personalMonthPayAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ReservedResult)) {
            return false;
        }

        ReservedResult other = (ReservedResult) obj;
        boolean flag;

        // Equality depends on identical JSON text from GsonUtils, so any field that serialisation
        // leaves out is ignored, and differences in how two values are written count as
        // inequality.
        flag = this.toString().equals(other.toString());

        return flag;

    }

    @Override
    public int hashCode() {

        int result = 17;

        // Uses the same JSON string as equals, so equal records always get equal hashes; 17 and 37
        // are only a seed and multiplier.
        result = 37 * result + this.toString().hashCode();

        return result;

    }

    @Override
    public String toString() {

        return GsonUtils.toJson(this);
    }

    /**
     * Returns whatever GsonUtils.fromJson produces for jsonStr; this method checks no fields.
     */
    public static ReservedResult convert(String jsonStr) {

        return GsonUtils.fromJson(jsonStr, ReservedResult.class);
    }

}

/*
 * Holds one repayment period's figures: two date strings, several per-period amounts, a period
 * number and a repayment status, each exposed through a plain getter and setter with no
 * computation or validation.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * Does not implement Serializable, so Java serialization of an object that holds one fails with
 * NotSerializableException.
 */
public class RespCashNewRepaymentInfo {

    /**
     * Both dates are kept as raw Strings without parsing, so ordering periods by them depends on
     * the string format supplied.
     */
    private String repaymentDate;
    private String deductMoneyDate;
    /**
     * The capital, interest, guarantee, service and platform amounts are each stored separately,
     * and nothing here recomputes one from another.
     */
    private double eachPeriodCapital;
    private double monthlyInterest;
    private double monthlyGuaranteeCost;
    private double monthlyService;
    private double monthlyPlatformService;
    private double platformCharges;
    /**
     * periodNo and repayStatus default to 0 when unset.
     */
    private int periodNo;
    private int repayStatus;
    /**
     * Stored independently of the component amounts above, so after setEachPeriodCapital(100) and
     * setMonthlyInterest(5) this still returns whatever was last set here, or 0.0 if it was never
     * set.
     */
    private double eachPeriodTotalAmount;

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public String getDeductMoneyDate() {
        return deductMoneyDate;
    }

    public void setDeductMoneyDate(String deductMoneyDate) {
        this.deductMoneyDate = deductMoneyDate;
    }

    public double getEachPeriodCapital() {
        return eachPeriodCapital;
    }

    public void setEachPeriodCapital(double eachPeriodCapital) {
        this.eachPeriodCapital = eachPeriodCapital;
    }

    public double getMonthlyInterest() {
        return monthlyInterest;
    }

    public void setMonthlyInterest(double monthlyInterest) {
        this.monthlyInterest = monthlyInterest;
    }

    public double getMonthlyService() {
        return monthlyService;
    }

    public void setMonthlyService(double monthlyService) {
        this.monthlyService = monthlyService;
    }

    public double getMonthlyGuaranteeCost() {
        return monthlyGuaranteeCost;
    }

    public void setMonthlyGuaranteeCost(double monthlyGuaranteeCost) {
        this.monthlyGuaranteeCost = monthlyGuaranteeCost;
    }

    public double getMonthlyPlatformService() {
        return monthlyPlatformService;
    }

    public void setMonthlyPlatformService(double monthlyPlatformService) {
        this.monthlyPlatformService = monthlyPlatformService;
    }

    public double getPlatformCharges() {
        return platformCharges;
    }

    public void setPlatformCharges(double platformCharges) {
        this.platformCharges = platformCharges;
    }

    public int getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(int periodNo) {
        this.periodNo = periodNo;
    }

    public int getRepayStatus() {
        return repayStatus;
    }

    public void setRepayStatus(int repayStatus) {
        this.repayStatus = repayStatus;
    }

    public double getEachPeriodTotalAmount() {
        return eachPeriodTotalAmount;
    }

    public void setEachPeriodTotalAmount(double eachPeriodTotalAmount) {
        this.eachPeriodTotalAmount = eachPeriodTotalAmount;
    }
}

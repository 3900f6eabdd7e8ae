package com.altevia.gfb.data.remote.model.resp;

/**
 * Read-only repayment details: a bank code, a card number and two amounts. The amounts are doubles
 * here, while ReqRepayment takes the same-named amounts as strings.
 */
public class RespRepayMsg {

    private String bankCode;
    private String cardNo;
    private double clearLoanAmount;
    private double clearLoanCapitalAmt;

    public String getBankCode() {
        return bankCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public double getClearLoanAmount() {
        return clearLoanAmount;
    }

    public double getClearLoanCapitalAmt() {
        return clearLoanCapitalAmt;
    }
}

package com.altevia.gfb.data.remote.model.req;

/**
 * Write-only repayment request holding two amounts, an account id and a token, all as strings.
 */
public class ReqRepayment {

    /**
     * Amounts are kept as text here, while RespRepayMsg holds the same-named amounts as double, so
     * a caller copying one into the other has to convert.
     */
    private String clearLoanAmount;
    private String clearLoanCapitalAmt;
    private String sltAccountId;
    private String token;

    public void setClearLoanAmount(String clearLoanAmount) {
        this.clearLoanAmount = clearLoanAmount;
    }

    public void setClearLoanCapitalAmt(String clearLoanCapitalAmt) {
        this.clearLoanCapitalAmt = clearLoanCapitalAmt;
    }

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Reply carrying an identity number and a card number, read only through its getters.
 */
package com.solvano.account.data.resp;

public class RespGetIdAndBankCardNo {
    private String identityNo;
    private String cardNo;

    public String getIdentityNo() {
        return identityNo;
    }

    public String getCardNo() {
        return cardNo;
    }
}

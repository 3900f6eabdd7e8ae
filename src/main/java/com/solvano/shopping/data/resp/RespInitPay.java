/*
 * Holds a payment-start reply for reading only: an unsupported-province flag and a message text.
 */
package com.solvano.shopping.data.resp;

public class RespInitPay {
    private boolean unSupportProvince;
    private String message;

    public boolean isUnSupportProvince() {
        return unSupportProvince;
    }

    public String getMessage() {
        return message;
    }
}

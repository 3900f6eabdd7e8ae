/*
 * Holds the address id that an address-save reply returns.
 */
package com.solvano.shopping.data.resp;

public class RespSaveAddress {
    private String addressId;

    public String getAddressId() {
        return addressId;
    }
}

/*
 * Plain holder for a customer id, an id and a date string.
 */
package com.solvano.lib.entity;

public class SignatureResult {

    public String customerId;
    public String id;
    public String date;

    public SignatureResult() {
    }
}

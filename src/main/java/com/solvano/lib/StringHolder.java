/*
 * Holds one mutable String that getValue reads and setValue replaces; null is allowed.
 */
package com.solvano.lib;

public class StringHolder {
    private String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

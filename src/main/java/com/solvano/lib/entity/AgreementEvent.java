/*
 * Event holding a single agree flag, set at construction and changeable through setAgree.
 */
package com.solvano.lib.entity;

public class AgreementEvent {
    private boolean  isAgree;

    public AgreementEvent(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }
}

/*
 * Carries an int count and a double award as a serializable bean whose setters store values
 * unchanged; unset fields read as 0 and 0.0.
 */
package com.altevia.gfb.model.resp;

import java.io.Serializable;

public class SigninSaveBean implements Serializable{
    private int continuous;
    private double continuousAward;

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public double getContinuousAward() {
        return continuousAward;
    }

    public void setContinuousAward(double continuousAward) {
        this.continuousAward = continuousAward;
    }
}

/*
 * Serializable bean for sign-in results, holding the consecutive sign-in count as an int and its
 * reward as a double, each through a plain getter and setter.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.io.Serializable;

/**
 * 签到、签到数据bean
 */

public class SigninSaveBean implements Serializable{

    /**
     * 连续签到
     */
    private int continuous;

    /**
     * 连续签到奖励
     */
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

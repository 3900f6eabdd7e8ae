package com.solvano.lib.entity;

/**
 * One card of the daily flip-card sign-in as the server sends it. Status, type, amounts, counts
 * and the remaining time (ms) all come as text.
 */
public class SignList {

    private String location;
    private String nextLocation;
    private String remainFlipCards;
    private String remainTime;
    private String signAmount;
    private String status;
    private String toDayAmount;
    private String type;

    public String getLocation() {
        return location;
    }

    public String getNextLocation() {
        return nextLocation;
    }

    public String getRemainFlipCards() {
        return remainFlipCards;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getSignAmount() {
        return signAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getToDayAmount() {
        return toDayAmount;
    }

    public String getType() {
        return type;
    }
}

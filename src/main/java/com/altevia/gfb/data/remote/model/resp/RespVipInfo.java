package com.altevia.gfb.data.remote.model.resp;

/**
 * The member page: the reward a member would get, and the membership itself (null for a user who
 * never was one; status "1" while valid, expiry in epoch milliseconds).
 */
public class RespVipInfo {

    private double totalRewardAmount;
    private VipInfo vipInfo;

    public double getTotalRewardAmount() {
        return totalRewardAmount;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    public static class VipInfo {

        private String status;
        private String expireDate;

        public String getStatus() {
            return status;
        }

        public String getExpireDate() {
            return expireDate;
        }
    }
}

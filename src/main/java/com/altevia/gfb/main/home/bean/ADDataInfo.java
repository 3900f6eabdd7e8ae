package com.altevia.gfb.main.home.bean;

/**
 * Write-only bean collecting device and user identifiers: sys, os, mobile, imei, androidId, ip,
 * ua, mac, oId and oaid, each set through its own setter. No getters exist, so the values are only
 * reachable through reflection.
 */
public class ADDataInfo {

    private String sys;
    private String os;
    private String mobile;
    private String imei;
    private String androidId;
    private String ip;
    private String ua;
    private String mac;
    private String oId;
    private String oaid;

    public void setSys(String sys) {
        this.sys = sys;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * The setter is named setoId, with a lowercase o after set, taken directly from the field
     * name.
     */
    public void setoId(String oId) {
        this.oId = oId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}

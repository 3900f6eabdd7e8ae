/*
 * Holds analytics property-key names as public string constants, so each key is spelled in one
 * place; a constant's value is the exact key text.
 */
package com.solvano.lib.analytics;

public class AppKeys {
    /**
     * appName
     */
    public static final String appName = "app_name";
    /**
     * vip
     */
    public static final String isVip = "is_vip";
    /**
     * vipLevel
     */
    public static final String vipLevel = "vip_level";
    /**
     * 是否关注微信
     */
    public static final String isWechar = "is_wechar";
    /**
     * android市场渠道
     */
    public static final String androidChannel = "AndroidChannel";


}

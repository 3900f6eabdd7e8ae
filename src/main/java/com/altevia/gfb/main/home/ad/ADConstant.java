/*
 * Holds the shared ad identifiers: the app and slot code IDs passed to the ad SDK's slot builders,
 * event names, source and position IDs, ad type numbers and two mutable counters.
 */
package com.altevia.gfb.main.home.ad;

/**
 * @Description: 广告常量
 */
public abstract class ADConstant {

    public static final String APP_ID = "5161879";

    /**
     * 开屏广告位
     */
    public static final String SPLASH_CODE_ID = "887471341";

    public static final int ORIENTATION_PORTRAIT = 1;//竖版

    public static final String CODE_ID_100 = "946087125";//我的页面广告
    public static final String CODE_ID_101 = "946085594";//任务广告
    public static final String CODE_ID_102 = "946153900";//发现模块
    public static final String CODE_ID_FEED = "946153902";// 公用广告id
    public static final String CODE_ID_BANNER = "946085554"; // banner广告id

    public static final String CODE_ID_MINE = "946088183";//个人中心广告id

    public static final String EVENT_REQUEST = "request";
    public static final String EVENT_VIEW = "view";
    public static final String EVENT_CLICK = "click";

    /**
     * 数据源ID
     */
    public static class AdSourceIds {
        public static final String ID_1000 = "1000";
        public static final String ID_1001 = "1001";
    }

    /**
     * 广告位 ID
     */
    public static final String AD_POSITION_104 = "104";
    public static final String AD_POSITION_105 = "105";

    /**
     * ADVideoUtils.getCodeId switches on these literal values: 101 and 102 pick CODE_ID_101 and
     * CODE_ID_102, and any other value falls back to CODE_ID_100.
     */
    public static final int AD_TYPE_100 = 100;
    public static final int AD_TYPE_101 = 101;
    public static final int AD_TYPE_102 = 102;

    /**
     * Not final, so any code can change it at runtime.
     */
    public static int DEFAULT_TIMEOUT = 10;

    public static int pendingCount = 0;
}

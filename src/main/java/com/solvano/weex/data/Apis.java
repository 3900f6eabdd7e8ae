/*
 * Relative endpoint paths for the weex check calls, plus the base URL, cached on first use.
 */
package com.solvano.weex.data;

import com.solvano.lib.config.UrlConfig;

public class Apis {
    private static String WEEX_BASE;

    public static final String WEEX_CHECK = "weex/download/bzsh0";

    public static final String WEEX_CHECK_PRE = "weex/download/bzsh1";

    public static synchronized String getWeexBase() {
        // The trailing slash lets the relative paths resolve beneath appweb/.
        if (WEEX_BASE == null) WEEX_BASE = UrlConfig.getWeexBaseUrl() + "appweb/";
        return WEEX_BASE;
    }

}

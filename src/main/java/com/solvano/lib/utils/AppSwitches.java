package com.solvano.lib.utils;

/**
 * Build switches for the device-data reports sent to the app's server.
 */
public final class AppSwitches {

    private static final boolean LOGIN_REPORT_ENABLED = true;
    private static final boolean AD_REPORT_ENABLED = true;

    private AppSwitches() {
    }

    public static boolean isLoginReportEnabled() {
        return LOGIN_REPORT_ENABLED;
    }

    public static boolean isAdReportEnabled() {
        return AD_REPORT_ENABLED;
    }
}

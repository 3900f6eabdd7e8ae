package com.solvano.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the current time.
 */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /**
     * The current local time in the given SimpleDateFormat pattern, e.g. "yyyyMMdd" gives
     * "20240131".
     */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}

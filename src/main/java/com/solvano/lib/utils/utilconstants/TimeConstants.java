/*
 * Millisecond counts for units from one millisecond to one day, plus a source-only Unit annotation
 * with no members.
 */
package com.solvano.lib.utils.utilconstants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TimeConstants {

    public static final int MSEC = 1;
    public static final int SEC  = 1000;
    public static final int MIN  = 60000;
    public static final int HOUR = 3600000;
    public static final int DAY  = 86400000;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }
}

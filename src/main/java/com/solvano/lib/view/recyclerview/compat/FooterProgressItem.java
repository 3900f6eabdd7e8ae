/*
 * Holds the footer's display state, message and retry callback, which BottomLoadingAdapter's
 * converter reads on each bind.
 */
package com.solvano.lib.view.recyclerview.compat;

import android.support.annotation.IntDef;

import com.solvano.lib.base.RetryFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FooterProgressItem implements Item {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DEFAULT, LOADINMG, COMPLATE, ERROR})
    public @interface FooterProgressState {}

    public static final int DEFAULT = 0x00000000;
    public static final int LOADINMG = 0xFFFFFFFF;
    public static final int COMPLATE = 0xFFFFFFFD;
    public static final int EMPTY = 0xFFFFFFFC;
    public static final int ERROR = 0xFFFFFFFE;

    /**
     * Holds one of the constants above; any value without a case in that converter, DEFAULT
     * included, hides the footer row.
     */
    public int state;
    public CharSequence message;
    public RetryFragment.Retry retry;
}

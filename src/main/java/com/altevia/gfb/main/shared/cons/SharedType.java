/*
 * String constants that name the share content types; @StringDef with source retention lets lint
 * accept only these four for annotated values.
 */
package com.altevia.gfb.main.shared.cons;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享类型变更时变动
 */
@StringDef({SharedType.SHARED_TEXT, SharedType.SHARED_WEB, SharedType.SHARED_IMAGE, SharedType.SHARED_MINI_APP})
@Retention(RetentionPolicy.SOURCE)
public @interface SharedType {
    String SHARED_TEXT = "sharedText";
    String SHARED_WEB = "sharedWeb";
    String SHARED_IMAGE = "sharedImage";
    String SHARED_MINI_APP = "sharedMiniApp";
}

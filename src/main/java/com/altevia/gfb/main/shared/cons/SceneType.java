/*
 * String constants that name the share scenes; @StringDef with source retention lets lint limit
 * annotated values to these three labels.
 */
package com.altevia.gfb.main.shared.cons;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享平台改变时变更
 */
@StringDef({SceneType.WX_SESSION, SceneType.WX_TIMELINE, SceneType.WX_MINI_APP})
@Retention(RetentionPolicy.SOURCE)
public @interface SceneType {
    String WX_SESSION = "微信";
    String WX_TIMELINE = "朋友圈";
    String WX_MINI_APP = "小程序";
}

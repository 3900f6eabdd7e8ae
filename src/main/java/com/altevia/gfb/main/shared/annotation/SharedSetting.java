package com.altevia.gfb.main.shared.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：分享功能实现配置信息
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SharedSetting {

    /**
     * 分享场景描述
     */
    String[] scene();

    /**
     * 分享功能描述
     */
    String value();
}

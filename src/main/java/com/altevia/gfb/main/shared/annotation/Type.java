package com.altevia.gfb.main.shared.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述：分享，针对一个接口的定义。你需要定义分享的场景和分享的方式。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Type {

    /**
     * 分享的场景。
     */
    String sceneType();

    /**
     * 分享的方式。
     */
    String sharedType();
}

/*
 * Marks methods with an optional string value; with SOURCE retention the compiler discards it, so
 * it has no effect at run time.
 */
package com.solvano.lib.base;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface ViewImpl {

  String value() default "";

}

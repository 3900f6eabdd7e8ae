package com.solvano.lib.http.converter;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Retrofit method whose reply, under the status given here, carries data of another shape
 * than the declared type (for example a failure count where a Boolean is declared). For that
 * status ResponseConverterFactory leaves GFBResponse.getData() null and keeps the data's text for
 * ofDataString(); other statuses convert as usual.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ResponseConverter {
    int value();
}

/*
 * Relative endpoint paths, kept as compile-time constants so Retrofit annotations can use them.
 */
package com.solvano.web.data;

public class Apis {

    public static final String PRODUCT_STTISTICS = "reverse/saveEvent";//统计
}

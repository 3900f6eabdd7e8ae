// Plain stand-in for the Weex SDK's WXUtils (com.taobao.weex.utils): value conversion for what page
// scripts pass to components.
package com.taobao.weex.utils;

public class WXUtils {

    /** A number, or text holding one, as an int; 0 for anything else. */
    public static int getInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}

// Plain stand-in for the Weex SDK's WXStyle (com.taobao.weex.dom): a component's style map.
package com.taobao.weex.dom;

import java.util.HashMap;
import java.util.Map;

public class WXStyle extends HashMap<String, Object> {

    /** 1 for a bold "fontWeight" ("bold" or 600 and up), else 0. */
    public static int getFontWeight(Map<String, Object> style) {
        Object value = style == null ? null : style.get("fontWeight");
        if (value == null) {
            return 0;
        }
        String weight = value.toString().trim();
        if ("bold".equals(weight)) {
            return 1;
        }
        try {
            return Integer.parseInt(weight) >= 600 ? 1 : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

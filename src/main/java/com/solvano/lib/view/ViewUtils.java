/*
 * Static helpers that read dimension, string and colour attributes from a TypedArray, with a
 * fallback to a referenced resource, plus a RectF to Rect conversion and sp or dp to pixel
 * conversion.
 */
package com.solvano.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;

public class ViewUtils {
    public static float getDimension(Context context, int index, TypedArray typedArray) {
        // -1 is the missing-value marker; if no direct dimension is found, a resource reference is
        // tried, and otherwise 15 is returned.
        float dimension = typedArray.getDimension(index, -1);
        if (dimension == -1) {
            int resId = typedArray.getResourceId(index, -1);
            if (resId > 0) {
                dimension = context.getResources().getDimension(resId);
            } else {
                dimension = 15;
            }
        }
        return dimension;
    }

    public static String getStringAttr(Context context, int index, TypedArray typedArray) {
        String string = typedArray.getString(index);
        // Falls back to a string resource reference; with neither present the result may be null.
        if (TextUtils.isEmpty(string)) {
            int resId = typedArray.getResourceId(index, -1);
            if (resId > 0) {
                string = context.getString(resId);
            }
        }
        return string;
    }

    public static int getColorAttr(Context context, int index, TypedArray typedArray) {
        int resId = typedArray.getResourceId(index, -1);
        // Without a resource reference the inline colour is returned, defaulting to 0, which is
        // transparent.
        if (resId == -1) {
            return typedArray.getColor(index, 0);
        } else {
            return context.getResources().getColor(resId);
        }
    }

    public static Rect castRectF(RectF rectF) {
        // Each edge is cast to int, which drops the fraction toward zero: 1.9 becomes 1 and -1.5
        // becomes -1.
        return new Rect(((int) rectF.left), ((int) rectF.top), ((int) rectF.right), ((int) rectF.bottom));
    }

    public static float toSp(Context context, float value) {
        // Returns pixels for the given sp value using the current display metrics, so font scale
        // applies.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    public static float toDp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}

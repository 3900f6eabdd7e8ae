/*
 * Reads the screen size, adds the bottom bar height to the height entry, and writes that sum by
 * reflection into the static field c of DensityUtils.
 */
package com.solvano.lib.view.autolayout;

import android.content.Context;

import com.solvano.lib.utils.DensityUtils;
import com.solvano.lib.utils.DisplayUtils;
import com.solvano.lib.utils.ScreenUtils;

import java.lang.reflect.Field;

/**
 * 把实际屏幕高度写入尺寸换算工具
 */
public class AutoLayoutConfigHooker {

    public static void hook(Context context) {
        int[] wh = ScreenUtils.getScreenSize(context, false);
        // 屏幕高度加上底部栏的高度
        wh[1] += DisplayUtils.getBottomBarHeight(context);

        // If the field is missing or access is refused, the stack trace is printed and the method
        // returns with the field unchanged.
        try {
            Field fieldAuto = DensityUtils.class.getDeclaredField("c");
            fieldAuto.setAccessible(true);
            fieldAuto.set(null,wh[1]);
        }  catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}

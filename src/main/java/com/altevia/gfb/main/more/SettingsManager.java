/*
 * Loads and caches the settings model from the app assets, and calls no-argument methods by name
 * for row actions. A single instance is created lazily through the holder class. loadSettings
 * parses settings.json once, then turns the name fields into resource ids and converts divider
 * heights from dp to pixels. invokeNoArgMethod looks up a declared method on the object's class,
 * makes it accessible and caches it by name.
 */
package com.altevia.gfb.main.more;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.TypedValue;

import com.solvano.lib.utils.GsonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Scanner;

public class SettingsManager {

    private static final String SETTINGS_FILE = "settings.json";
    private final Map<String, Method> methodCache = new ArrayMap<>();
    private Settings settings;

    private SettingsManager() {

    }

    public static SettingsManager getInstance() {
        return SettingsManager.SingletonHolder.INSTANCE;
    }

    /**
     * 解析配置文件
     *
     * @param context context
     * @return 设置
     */
    public Settings loadSettings(final Context context) {
        // Parsing and the dp conversion run only while nothing is cached. If opening or reading
        // fails, settings stays null, null is returned, and the next call tries again.
        if (settings == null) {
            try (InputStream inputStream = context.getAssets().open(SETTINGS_FILE)) {
                // The \A delimiter matches only at the start of input, so the first token is the
                // whole file.
                String json = new Scanner(inputStream).useDelimiter("\\A").next();

                settings = GsonUtils.getGson().fromJson(json, Settings.class);
                Settings.HeaderBean header = settings.header;
                header.layuot = context.getResources().getIdentifier(header.layoutName, "layout", context.getPackageName());
                for (Settings.ItemsBean entity : settings.items) {
                    // Rows without an icon name keep icon 0, which means no drawable.
                    if (!TextUtils.isEmpty(entity.iconName)) {
                        entity.icon = context.getResources().getIdentifier(entity.iconName, "mipmap", context.getPackageName());
                    }
                    entity.dividerColor = context.getResources().getIdentifier(entity.dividerColorName, "color", context.getPackageName());
                    // Converts in place: dividerHeight 10 at density 3 becomes 30 pixels. Because
                    // the result is cached, this runs once per process.
                    entity.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, entity.dividerHeight, context.getResources().getDisplayMetrics());
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return settings;
    }

    @Nullable
    public Object invokeNoArgMethod(Object object, String methodName) {
        // The cache key is only the method name, so a cached method belongs to the class of the
        // first object passed; later callers must pass an object of that same class.
        Method targetMethod = methodCache.get(methodName);
        if (targetMethod == null) {
            try {
                // getDeclaredMethod finds only methods declared on this exact class, including
                // private ones, but not inherited ones.
                targetMethod = object.getClass().getDeclaredMethod(methodName);
                targetMethod.setAccessible(true);
                methodCache.put(methodName, targetMethod);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return null;
            }
        }
        try {
            // Returns the method's result, which is null for void methods; a missing method or a
            // failed call also returns null.
            return targetMethod.invoke(object);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static class SingletonHolder {
        private final static SettingsManager INSTANCE = new SettingsManager();
    }
}

/*
 * Picks and calls the method of an api object that handles a given share type and scene. A method
 * qualifies when its @Type annotation's sharedType and sceneType equal the request. The first
 * match found via getMethods is cached per api class under the key sharedType+sceneType, so later
 * dispatches skip the scan. dispatch returns the invoked method's boolean result, or false when
 * nothing matches or the call throws. One instance exists via the holder class; in this package
 * dispatch is called from a pool thread.
 */
package com.altevia.gfb.main.shared;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.CommonUtils;
import com.altevia.gfb.main.shared.annotation.Type;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 第三方分享 - 方法路由
 */
class SharedMethodRouter {

    /**
     * 命令与方法关系
     */
    private Map<Class<? extends ISharedApi>, Map<String, Method>> handlers;

    /**
     * 命令-方法 缓存标识
     */
    private static final String COMMAND_DELIMITER = "+";


    private SharedMethodRouter() {
        handlers = new ArrayMap<>();
    }


    static SharedMethodRouter getInstance() {
        return Holder.INSTANCE;
    }


    boolean dispatch(String sharedType, String sceneType, ISharedApi api, Object... params) {

        Class<? extends ISharedApi> clz = api.getClass();

        // search from cache
        Method cachedMethod = findCachedMethod(sharedType, sceneType, clz);

        // reflect search
        if (cachedMethod == null) {
            // getMethods lists only public methods, inherited ones included, so a non-public
            // annotated method is never found.
            return scanAndInvoke(api.getClass().getMethods(), sharedType, sceneType, api, params);
        } else {
            try {
                // The varargs array becomes the method's arguments, e.g. (activity, params) from
                // the share dialog, so its parameter list must accept them; the result is unboxed
                // to boolean.
                return (boolean) cachedMethod.invoke(api, params);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * 缓存中搜索SDK方法
     *
     * @param sharedType 分享类型（视本页面需求而定）
     * @param sceneType  分享场景
     * @param clz        网点
     * @return 缓存中没有，则返回null，否则返回带有{@link Type}注解的方法
     */
    @Nullable
    private Method findCachedMethod(String sharedType, String sceneType, Class<? extends ISharedApi> clz) {
        Map<String, Method> commands = handlers.get(clz);
        // When UrlConfig.isSignEnabled() is true, every lookup logs the whole cache.
        if (UrlConfig.isSignEnabled()){
            dumpCache();
        }
        if (commands == null) {
            return null;
        }

        // Key example: sharedType "sharedWeb" and sceneType "a" give "sharedWeb+a"; a null part is
        // formatted as "null".
        return commands.get(cacheKey(sharedType, sceneType));
    }

    /**
     * 反射扫描并调用SDK方法
     *
     * @param declaredMethods 网点类的所有方法
     * @param api             网点
     * @param params          参数
     * @return 发现带有{@link Type}的方法，并执行成功之后，则返回true，否则返回false
     */
    private boolean scanAndInvoke(Method[] declaredMethods, String sharedType, String sceneType, ISharedApi api, Object... params) {
        for (Method method : declaredMethods) {
            if (method.isAnnotationPresent(Type.class)) {
                Type type = method.getAnnotation(Type.class);
                String type_sharedType = type.sharedType();
                String type_sceneType = type.sceneType();

                if (TextUtils.equals(type_sharedType, sharedType) && TextUtils.equals(type_sceneType, sceneType)) {
                    try {
                        // The method is cached before invoking, so it stays cached even if the
                        // call throws; after a throw the loop breaks and false is returned.
                        cacheMethod(sharedType, sceneType, api, method);
                        if (UrlConfig.isSignEnabled()){
                            dumpCache();
                        }
                        return (boolean) method.invoke(api, params);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }

        return false;
    }

    private void cacheMethod(String sharedType, String sceneType, ISharedApi api, Method method) {
        // Each api class gets its own inner map, created on first use.
        Map<String, Method> commands = handlers.get(api.getClass());
        if (commands == null) {
            commands = new ArrayMap<>();
        }

        commands.put(cacheKey(sharedType, sceneType), method);
        handlers.put(api.getClass(), commands);
    }

    private String cacheKey(String sharedType, String sceneType) {
        return String.format("%s%s%s", sharedType, COMMAND_DELIMITER, sceneType);
    }

    private void dumpCache() {
        Map<Class<? extends ISharedApi>, Map<String, Method>> methods = handlers;
        StringBuilder builder = new StringBuilder();
        builder.append("已缓存的方法列表").append(" :\n");
        for (Map.Entry<Class<? extends ISharedApi>, Map<String, Method>> entry : methods.entrySet()) {
            Map<String, Method> items = entry.getValue();
            builder.append(entry.getKey()).append("\n");
            if (items != null) {
                for (Map.Entry<String, Method> method : items.entrySet()) {
                    builder.append("\t\t").append(method.getValue()).append("\n");
                }
            }
        }

        // Lists each cached class followed by its methods, one per line.
        CommonUtils.log(SharedMethodRouter.class, builder.toString());
    }

    private static class Holder {
        private static final SharedMethodRouter INSTANCE = new SharedMethodRouter();
    }

}

/*
 * Loads the share options once from the shared_config.json asset and keeps them as a map from
 * scene text to SharedItem. loadApis hands that map to a callback. If the map is already loaded,
 * the callback runs at once on the caller's thread. Otherwise readConfig and scanConfigs run on a
 * pool thread and the result is posted to the main thread. Each scene of each config entry becomes
 * one item holding a new reflective instance of the entry's class, a display name and a mipmap
 * icon id. getApi then looks up an item's api by that same scene text.
 */
package com.altevia.gfb.main.shared;

import android.support.annotation.Nullable;

import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.concurrent.ThreadPoolManager;
import com.solvano.lib.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.altevia.global.App;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/**
 * 第三方分享 - 管理（配置读取、解析工作）
 */
public class SharedApiManager {

    private static final String CONFIG_PACKAGE = "com.altevia.gfb.main.shared.api";

    /**
     * 网点
     */
    private volatile Map<String, SharedItem> apis;

    private SharedApiManager() {
    }

    public static SharedApiManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 加载分享场景（网点及其所支持的所有分享场景）
     *
     * @param callback 加载完成回调
     */
    public void loadApis(final SharedSdkInitCallback callback) {
        // Null means no scan has finished yet; once set, the map is handed out as is and never
        // reloaded.
        if (apis != null) {     // 已扫描过文件
            callback.onConfigLoaded(apis);
        } else {
            final SharedApiManager manager = this;
            ThreadPoolManager.getInstance().execute(() -> manager.loadAndNotify(callback));
        }
    }

    private void loadAndNotify(final SharedSdkInitCallback callback) {
        try {
            // The field is assigned on the pool thread before the main-thread post; being
            // volatile, later loadApis and getApi calls on other threads see the finished map.
            apis = scanConfigs();
            final SharedApiManager manager = this;
            MainThread2.getInstance().post(() -> manager.notifyCallback(callback));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void notifyCallback(SharedSdkInitCallback callback) {
        callback.onConfigLoaded(apis);
    }


    @Nullable
    public <T extends ISharedApi> T getApi(String sceneType) {
        // Returns null both before loading completes and when the config yielded no items; the key
        // is an item's display text, as put by scanConfigs.
        if (apis != null && !apis.isEmpty()) {
            SharedItem sharedItem = apis.get(sceneType);
            return (T) sharedItem.getApi();
        }

        return null;
    }


    @DebugLog
    private Map<String, SharedItem> scanConfigs() throws IllegalAccessException, InstantiationException {

        Set<SharedItemConfig> configs = readConfig();
        Map<String, SharedItem> items = new LinkedHashMap<>();     // 保持原序（加载顺序就是显示顺序）

        for (SharedItemConfig config : configs) {
            List<SharedItemConfig.SceneBean> sceneBeans = config.getScene();
            for (SharedItemConfig.SceneBean sceneBean : sceneBeans) {
                String sharedScene = sceneBean.getSceneText();
                String sharedIcon = sceneBean.getSceneIcon();

                SharedItem item = new SharedItem();
                item.setName(sharedScene);
                item.setType(sceneBean.getScene());
                // Every scene gets its own instance, so two scenes of one config entry hold
                // different api objects; a failed instantiation leaves the api null.
                item.setApi((ISharedApi) instantiate(config.getClassName()));
                // getIdentifier returns 0 when no mipmap of that name exists in the given package.
                item.setIconRes(
                        App.getInstance().getResources()
                                .getIdentifier(
                                        sharedIcon,
                                        "mipmap", "com.jc.bzsh"));

                // Scenes with the same text overwrite each other: the later item replaces the
                // value but, in a LinkedHashMap, keeps the first one's position.
                items.put(sharedScene, item);
            }
        }

        return items;
    }

    /**
     * 网点对象实例化
     *
     * @param className 网点类名
     * @return 实例对象
     */
    @Nullable
    private Object instantiate(String className) {
        try {
            // Needs a public no-argument constructor; any of the caught failures yields null.
            return Class.forName(className).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 读取配置文件
     */
    private Set<SharedItemConfig> readConfig() {
        Set<SharedItemConfig> configs = new LinkedHashSet<>();
        InputStream is = null;
        try {
            is = App.getInstance().getAssets().open("shared_config.json");
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token.
            String json = new Scanner(is).useDelimiter("\\A").next();
            List<SharedItemConfig> configList = GsonUtils.getGson().fromJson(json, new TypeToken<List<SharedItemConfig>>() {
            }.getType());
            for (SharedItemConfig config : configList) {
                configs.add(config);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // On an IOException the set is empty, which makes scanConfigs return an empty map.
        return configs;
    }

    private static class Holder {
        private static final SharedApiManager INSTANCE = new SharedApiManager();
    }

}

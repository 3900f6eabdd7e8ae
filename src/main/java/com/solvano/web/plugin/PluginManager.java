/*
 * Builds a set of plugin instances for one web screen and fans activity lifecycle and WebView
 * events out to them. Plugin classes come from the assets file plugins.json into a static class
 * cache shared by all managers; loadPlugin then creates one instance per cached class plus a
 * CommonPlugin in this manager's own map. Event dispatch reaches only plugins whose @PluginName
 * value equals this manager's tag or "Android", while setContext and cleanContext reach every
 * loaded plugin. setPluginTag must come before loadPlugin, and loadPlugin before setContext and
 * the event methods, because they all iterate the map it fills.
 */
package com.solvano.web.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.utils.GsonUtils;
import com.solvano.web.annotation.PluginName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

public class PluginManager {
    private static final String DEF_PKG_NAME = "com.solvano.web.plugin";
    /**
     * Key under which CommonPlugin is stored, and an annotation value that passes the tag filter
     * for every manager whatever its own tag.
     */
    static final String COMMON_PLUGIN_TAG = "Android";

    /**
     * Null until setPluginTag; with a null or unmatched tag only plugins annotated "Android"
     * receive events.
     */
    private String mPluginTag;

    /**
     * Tag-to-instance map for this manager only; iteration follows ArrayMap's internal hash
     * ordering, not the order of plugins.json, so dispatch order is not the file order.
     */
    private ArrayMap<String, IPlugin> mPlugins = new ArrayMap<>();
    /**
     * Static and never cleared, so plugins.json is parsed at most once per process; later managers
     * reuse these classes even if their own tag is empty.
     */
    private static ArrayMap<String, Class<? extends IPlugin>> sPluginClass = new ArrayMap<>();
    private static volatile PluginManager sInstance;

    /**
     * Each call builds a fresh manager, so plugin instances are never shared between callers; only
     * the class cache is.
     */
    public static PluginManager getInstance() {
        return new PluginManager();
    }

    private PluginManager() {

    }

    public ArrayMap<String, IPlugin> loadPlugin() {
        // The file is read only when the cache is still empty and a tag has been set; if a tag
        // appears twice in the JSON, the later pair overwrites the earlier one.
        if (sPluginClass.isEmpty() && !TextUtils.isEmpty(mPluginTag)) {
            for (PluginPair pair : getClasses()) {
                try {
                    // A class name that cannot be found is logged and skipped, leaving the other
                    // plugins loaded.
                    sPluginClass.put(pair.tag, (Class<? extends IPlugin>) Class.forName(pair.className));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        for (Map.Entry<String, Class<? extends IPlugin>> item : sPluginClass.entrySet()) {
            try {
                // newInstance needs an accessible no-argument constructor; classes that fail are
                // logged and left out, so mPlugins can hold fewer entries than the cache.
                mPlugins.put(item.getKey(), item.getValue().newInstance());
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // Put after the loop, so CommonPlugin replaces any plugins.json entry that uses the
        // "Android" tag; calling loadPlugin again replaces every instance with a new one.
        mPlugins.put(COMMON_PLUGIN_TAG, new CommonPlugin());
        return mPlugins;
    }

    public void setPluginTag(String pluginTag) {
        this.mPluginTag = pluginTag;
    }

    public void onReceivedWebTitle(final WebView view, final String title) {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onReceivedWebTitle(view, title);
            }
        });
    }

    public void onWebPageStart(final WebView view, final String url, final Bitmap favicon) {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onWebPageStart(view, url, favicon);
            }
        });
    }

    public void onClickBack() {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onClickBack();
            }
        });
    }

    public <T extends Activity> void setContext(T activity) {
        // Not filtered by tag, so every plugin gets the activity, including ones that will never
        // receive events.
        for (IPlugin plugin : mPlugins.values()) {
            plugin.setContext(activity);
        }
    }

    public void onCreate(final Bundle savedInstanceState) {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onCreate(savedInstanceState);
            }
        });
    }

    public void onStart() {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onStart();
            }
        });
    }

    public void onResume() {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onResume();
            }
        });
    }

    public void onPause() {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onPause();
            }
        });
    }

    public void onStop() {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onStop();
            }
        });
    }

    public void onDestroy() {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onDestroy();
            }
        });
    }

    public void onSaveInstanceState(final Bundle outState) {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onSaveInstanceState(outState);
            }
        });
    }

    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onRestoreInstanceState(savedInstanceState);
            }
        });
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        callPluginLifecycle(new Lifecycle() {
            @Override
            public void on(IPlugin plugin) {
                plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
    }

    /**
     * Stops at the first matching plugin that consumes the press; for example, with tag "shared"
     * and a WebView that can go back, SharedPlugin returns true and no later plugin is asked.
     */
    public boolean onBackPressed() {
        boolean result = false;
        for (IPlugin plugin : mPlugins.values()) {
            // Plugins without @PluginName are skipped here and in every other dispatch, even
            // though they were loaded and given a context.
            if (plugin.getClass().isAnnotationPresent(PluginName.class)) {
                String tag = plugin.getClass().getAnnotation(PluginName.class).value();
                if (TextUtils.equals(mPluginTag, tag) || TextUtils.equals(COMMON_PLUGIN_TAG, tag)) {
                    if (plugin.onBackPressed()) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public boolean onInterceptorUrl(WebView view, String url) {
        boolean result = false;
        for (IPlugin plugin : mPlugins.values()) {
            if (plugin.getClass().isAnnotationPresent(PluginName.class)) {
                String tag = plugin.getClass().getAnnotation(PluginName.class).value();
                if (TextUtils.equals(mPluginTag, tag) || TextUtils.equals(COMMON_PLUGIN_TAG, tag)) {
                    if (plugin.onInterceptorUrl(view, url)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public void cleanContext() {
        for (IPlugin plugin : mPlugins.values()) {
            plugin.removeContext();
        }
    }

    /**
     * Shared filter for all void events; with mPluginTag "shared", a plugin annotated "shared" or
     * "Android" is called and one annotated with any other value is skipped.
     */
    private void callPluginLifecycle(Lifecycle lifecycle) {
        for (IPlugin plugin : mPlugins.values()) {
            if (plugin.getClass().isAnnotationPresent(PluginName.class)) {
                String tag = plugin.getClass().getAnnotation(PluginName.class).value();
                if (TextUtils.equals(mPluginTag, tag) || TextUtils.equals(COMMON_PLUGIN_TAG, tag)) {
                    lifecycle.on(plugin);
                }
            }
        }
    }

    /**
     * Carries one event, with its captured arguments, to a single plugin so the tag filter is
     * written only once.
     */
    private interface Lifecycle {
        void on(IPlugin plugin);
    }

    /**
     * Returns an empty set when the asset cannot be opened, which leaves the class cache empty so
     * a later manager tries the file again.
     */
    private Set<PluginPair> getClasses() {
        Set<PluginPair> arrays = new HashSet<>();
        try {
            Application application = ActivityStackManager.getInstance().getApplication();
            InputStream is = application.getAssets().open("plugins.json");
            Scanner scanner = new Scanner(is);
            String pluginJsonString;
            try {
                // The "\A" delimiter matches only at the start of input, so next() returns the
                // whole stream as one token, and closing the Scanner also closes the asset stream.
                pluginJsonString = scanner.useDelimiter("\\A").next();
            } finally {
                scanner.close();
            }
            List<PluginPair> pairs = GsonUtils.getGson().fromJson(pluginJsonString, new TypeToken<List<PluginPair>>() {
            }.getType());
            // PluginPair does not override equals, so the set keeps entries with identical
            // content; duplicate tags are collapsed later by the cache key.
            for (PluginPair pair : pairs) {
                arrays.add(pair);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrays;
    }
}

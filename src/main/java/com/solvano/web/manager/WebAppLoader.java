/*
 * Singleton that reads the web_app.json asset, swaps "$" host placeholders for base URLs from
 * UrlConfig, and keeps the entries in a map keyed by id. WebAppManager instances share that map
 * through getWebApps.
 */
package com.solvano.web.manager;

import android.content.res.AssetManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.solvano.lib.ActivityStackManager;
import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class WebAppLoader {

    /**
     * Placeholder names a host may hold in the JSON. The constructor maps them to configured base
     * URLs.
     */
    private static final String GFB = "$gfb";
    private static final String BSS = "$bss";
    private static final String ESPAPP = "$espapp";

    private Map<Integer, WebApp> sWebApps;
    private Map<String, String> mHostConfig = new ArrayMap<>();
    private volatile static WebAppLoader sInstance;

    private WebAppLoader() {
        mHostConfig.put(GFB, UrlConfig.getWebUrl());
        mHostConfig.put(BSS, UrlConfig.getBssUrl());
        mHostConfig.put(ESPAPP, UrlConfig.getEspAppUrl());
    }

    /**
     * Uses double-checked locking. The volatile field keeps another thread from seeing a
     * half-built instance.
     */
    public static WebAppLoader getInstance() {
        if (sInstance == null) {
            synchronized (WebAppLoader.class) {
                if (sInstance == null) {
                    sInstance = new WebAppLoader();
                }
            }
        }
        return sInstance;
    }

    public Map<Integer, WebApp> getWebApps() {
        // If a failed or empty load left the map empty, a new map is built and loaded, so loading
        // retries on the next call.
        if (sWebApps != null && !sWebApps.isEmpty()) {
            return sWebApps;
        }
        sWebApps = new ArrayMap<>();
        loadWebApps();
        return sWebApps;
    }

    private void loadWebApps() {
        AssetManager am = ActivityStackManager.getInstance().getApplication().getAssets();
        InputStream is = null;
        try {
            is = am.open("web_app.json");
            // The "\\A" delimiter matches only the start of input, so next() returns the whole
            // file as one token.
            Scanner sc = new Scanner(is).useDelimiter("\\A");
            String text = sc.next();
            List<WebApp> webApps = GsonUtils.getGson().fromJson(text, new TypeToken<List<WebApp>>() {
            }.getType());

            for (WebApp webApp : webApps) {
                String host = webApp.getHost();
                if (!TextUtils.isEmpty(host) && host.startsWith("$")) {
                    // A "$" name missing from mHostConfig leaves the host null.
                    webApp.setHost(mHostConfig.get(host));
                }
                // A later entry with a repeated id replaces the earlier one.
                sWebApps.put(webApp.getId(), webApp);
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
    }
}

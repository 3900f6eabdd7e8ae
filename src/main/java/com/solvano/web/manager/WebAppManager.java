/*
 * Turns a WebApp entry into an ACTION_VIEW intent for this app's web screen and starts it from an
 * Activity, a Fragment or another Context. Lookups by id or URL read the map shared from
 * WebAppLoader and hand back clones, so the cached entries stay untouched. realStart builds the
 * query parameters, encodes the page URL or HTML body, copies a nested "extras" bundle onto the
 * intent and chooses how to start it.
 */
package com.solvano.web.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.solvano.lib.view.ViewExtension;
import com.solvano.web.exception.WebAppNotFoundException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class WebAppManager {

    /**
     * Request code for every startActivityForResult call made here.
     */
    public static final int REQ_CODE = 399;

    private Map<Integer, WebApp> mWebApps;

    public WebAppManager() {
        mWebApps = WebAppLoader.getInstance().getWebApps();
    }

    public WebApp startWebApp(@NonNull Context context, int id, Bundle extras) throws WebAppNotFoundException {
        WebApp webApp = mWebApps.get(id);
        if (webApp == null) {
            throw new WebAppNotFoundException();
        }
        // Launches and returns a copy, so callers may edit it without changing the cached entry.
        try {
            webApp = webApp.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        realStart(context, extras, webApp);
        return webApp;
    }

    private void realStart(@NonNull Object object, Bundle extras, WebApp webApp) {
        String path = webApp.getPath();

        Map<String, String> params = new ArrayMap<>();
        params.put("pluginTag", webApp.getJsPlugin());
        params.put("title", Uri.encode(webApp.getTitle()));
        params.put("showMessageIcon", String.valueOf(webApp.isShowMessage()));
        // When host and path are both empty, the content is inline: htmlBody is sent instead of a
        // url.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(webApp.getHost())) {
            params.put("htmlBody", Uri.encode(webApp.getHtmlBody()));
        } else {
            if (extras == null) {
                String url = ViewExtension.getTextIfNull(webApp.getHost()) + (TextUtils.isEmpty(path) ? "" : path);
                params.put("url", Uri.encode(url));
            } else {
                // With host H, path P and extras {a=1, extras=bundle}, the url is H + P + "?a=1",
                // which is then encoded as one value.
                String url = ViewExtension.getTextIfNull(webApp.getHost()) + (TextUtils.isEmpty(path) ? "" : path) +
                        generatorWebPageParams(extras, "extras");
                params.put("url", Uri.encode(url));
            }
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A support Fragment is not a Context, so take the package name from its host
        Context context = object instanceof Fragment ? ((Fragment) object).getContext() : (Context) object;
        intent.setPackage(context.getPackageName());
        intent.setData(Uri.parse(String.format("ajqh://cn.apass.ajqh/web?%s", appendQureyParams(params))));
        if (extras != null) {
            Bundle bundle = extras.getBundle("extras");
            if (bundle != null) {
                intent.putExtras(bundle);
            }
        }
        // Activity is tested before Context because every Activity is also a Context. Only a
        // non-Activity Context gets FLAG_ACTIVITY_NEW_TASK and no result.
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, REQ_CODE);
        } else if (object instanceof Context) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context) object).startActivity(intent);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, REQ_CODE);
        }
    }

    public WebApp startWebApp(@NonNull Context context, int id) throws WebAppNotFoundException {
        return startWebApp(context, id, null);
    }

    /**
     * Works like the Context version but launches through the fragment, so the result returns to
     * it.
     */
    public WebApp startWebApp(@NonNull Fragment fragment, int id, Bundle extras) throws WebAppNotFoundException {
        WebApp webApp = mWebApps.get(id);
        if (webApp == null) {
            throw new WebAppNotFoundException();
        }
        try {
            webApp = mWebApps.get(id).clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        realStart(fragment, extras, webApp);
        return webApp;
    }

    public WebApp startWebApp(@NonNull Fragment fragment, int id) throws WebAppNotFoundException {
        return startWebApp(fragment, id, null);
    }

    /**
     * Launches the given entry as it is, with no lookup, no clone and no exception.
     */
    public void startWebApp(@NonNull Context context, @NonNull WebApp webApp, Bundle extras) {
        realStart(context, extras, webApp);
    }

    public void startWebApp(@NonNull Fragment fragment, @NonNull WebApp webApp, Bundle extras) {
        realStart(fragment, extras, webApp);
    }

    /**
     * Returns a clone of the first entry whose getRealPath equals url, or null when none match.
     */
    public WebApp findWebAppByUrl(String url) {
        Collection<WebApp> webAppCollection = mWebApps.values();
        if (webAppCollection.isEmpty()) {
            return null;
        }
        for (WebApp webApp : webAppCollection) {
            if (TextUtils.equals(webApp.getRealPath(), url)) {
                try {
                    return webApp.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public WebApp findWebAppById(int id) {
        WebApp webApp = mWebApps.get(id);
        if (webApp == null) {
            return null;
        }
        try {
            return webApp.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds "?k=v&..." from the bundle, skipping the exclude key and encoding only the values,
     * then drops the last character. For {a=1} this gives "?a=1". For a bundle holding only the
     * excluded key, the lone "?" is cut to an empty string.
     */
    private String generatorWebPageParams(Bundle bundle, String exclude) {
        StringBuilder builder = new StringBuilder();
        builder.append("?");
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            if (TextUtils.equals(exclude, key)) {
                continue;
            }
            builder.append(key).append("=").append(Uri.encode(String.valueOf(bundle.get(key)))).append("&");
        }
        builder.setLength(builder.length() - 1);
        return builder.toString();
    }

    /**
     * Joins the entries as k=v with "&" and trims the trailing "&". Values are not encoded here,
     * so realStart encodes title, htmlBody and url beforehand. An empty map would make setLength
     * negative, but realStart always puts in at least three entries.
     */
    private String appendQureyParams(Map<String, String> map) {
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        builder.setLength(builder.length() - 1);
        return builder.toString();
    }
}

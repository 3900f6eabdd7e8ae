/*
 * Holds the app's base URLs as mutable static strings and swaps the whole set between two fixed
 * tables. usePreEnvironment and useProdEnvironment copy every entry of preUrlMap or prodUrlMap
 * into the fields, mostly through private setters. The getters return whatever the fields hold at
 * that moment. isAppHost matches a URL's host against eight of these bases. The four feature-flag
 * getters share one constant, and init does nothing.
 */
package com.solvano.lib.config;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.solvano.lib.EvnConfigSetting;

import java.util.Map;

/**
 * web Url configuration directly
 */

public class UrlConfig implements EvnConfigSetting {

    /**
     * key is the current configuration item name;
     * value is the current base URL address.
     */

    private static final boolean logEnabled = false;
    /**
     * Returned by isDebugMode, isSignEnabled, isEncryptEnabled and isCacheEnabled, so all four
     * flags are false together.
     */
    private static final boolean debugEnabled = false;
    //configuration item keys;
    private final static String bssUrlKey = "BASE_BSS_URL";
    /**
     * Each key names one entry in both tables, and each switch method looks up all ten keys.
     */
    private final static String espAppUrlKey = "BASE_ESPAPP_URL";
    private final static String shopUrlKey = "BASE_SHOP_URL";
    private final static String baseUrlKey = "BASE_URL";
    private final static String webUrlKey = "BASE_WEB";
    private final static String weexBaseUrlKey = "WEEX_BASE_URL";
    private final static String saServerUrlKey = "SA_SERVER_URL";
    private final static String h5UrlKey = "H5_URL";
    private final static String h5EcardUrlKey = "H5_ECARD_URL";
    private final static String weexImageUrlKey = "WEEX_IMAGE_URL";

    /**
     * These starting values equal the prodUrlMap entries, so useProdEnvironment restores the state
     * the class starts in.
     */
    private static String bssUrl = "https://bss.example/";
    private static String espAppUrl = "https://card-esp.example/";
    private static String shopUrl = "https://card-esp.example/";
    private static String baseUrl = "https://card-app.example/";
    private static String webUrl = "https://card-app.example/";
    private static String weexBaseUrl = "https://card-app.example/";
    private static String saServerUrl = "https://sc-import.example/sa?project=production&token=SA_TOKEN_PLACEHOLDER";
    private static String h5Url = "https://card.example/";
    private static String h5EcardUrl = "https://ecard.example/";
    private static String weexImageUrl = "http://cdn-wxhk.example/WXImg/BZSHProd/";
    //是否使用测试环境
    public static volatile boolean usePreEnvironment = false;

    public static String getBssUrl() {
        return bssUrl;
    }

    public static String getEspAppUrl() {
        return espAppUrl;
    }

    public static String getShopUrl() {
        return shopUrl;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getWebUrl() {
        return webUrl;
    }

    public static String getWeexBaseUrl() {
        return weexBaseUrl;
    }

    public static String getSaServerUrl() {
        return saServerUrl;
    }

    public static String getH5Url() {
        return h5Url;
    }

    public static String getH5EcardUrl() {
        return h5EcardUrl;
    }

    public static String getWeexImageUrl() {
        return weexImageUrl;
    }

    /**
     * Whether the url is on one of the app's own hosts above; only these pages are given the
     * user's session.
     */
    public static boolean isAppHost(String url) {
        // Null or empty input gives a null host, and so does a URL that parses without a host. In
        // both cases no base matches and the method returns false.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        // saServerUrl and weexImageUrl are left out, so their hosts never count. The array is
        // rebuilt from the current fields on each call, so it follows environment switches.
        for (String base : new String[]{bssUrl, espAppUrl, shopUrl, baseUrl, webUrl, weexBaseUrl, h5Url, h5EcardUrl}) {
            // Only the host is compared, without case, scheme, port or path. Any path on the
            // baseUrl host returns true, while a subdomain of that host does not match.
            if (host != null && host.equalsIgnoreCase(Uri.parse(base).getHost())) {
                return true;
            }
        }
        return false;
    }

    private static void setBssUrl(String bssUrl) {
        UrlConfig.bssUrl = bssUrl;
    }

    private static void setEspAppUrl(String espAppUrl) {
        UrlConfig.espAppUrl = espAppUrl;
    }

    private static void setShopUrl(String shopUrl) {
        UrlConfig.shopUrl = shopUrl;
    }

    private static void setBaseUrl(String baseUrl) {
        UrlConfig.baseUrl = baseUrl;
    }

    private static void setWebUrl(String webUrl) {
        UrlConfig.webUrl = webUrl;
    }

    private static void setWeexBaseUrl(String weexBaseUrl) {
        UrlConfig.weexBaseUrl = weexBaseUrl;
    }

    private static void setSaServerUrl(String saServerUrl) {
        UrlConfig.saServerUrl = saServerUrl;
    }

    private static void setH5Url(String h5Url) {
        UrlConfig.h5Url = h5Url;
    }

    /**
     * This setter is public while the others are private, so callers can change this one URL
     * outside the two switch methods.
     */
    public static void setH5EcardUrl(String h5EcardUrl) {
        UrlConfig.h5EcardUrl = h5EcardUrl;
    }

    /**
     * synchronized stops the two switch methods from interleaving with each other. The getters do
     * not lock, so a reader may see a mix of old and new URLs while a switch runs. Both switches
     * reassign weexImageUrl.
     */
    public static synchronized void usePreEnvironment(){
        // The flag is set before the URLs are copied. A reader that checks it during the switch
        // may still get the previous URLs.
        usePreEnvironment = true;
        setBssUrl(preUrlMap.get(bssUrlKey));
        setEspAppUrl(preUrlMap.get(espAppUrlKey));
        setShopUrl(preUrlMap.get(shopUrlKey));
        setBaseUrl(preUrlMap.get(baseUrlKey));
        setWebUrl(preUrlMap.get(webUrlKey));
        setWeexBaseUrl(preUrlMap.get(weexBaseUrlKey));
        setSaServerUrl(preUrlMap.get(saServerUrlKey));
        setH5Url(preUrlMap.get(h5UrlKey));
        setH5EcardUrl(preUrlMap.get(h5EcardUrlKey));
        // No setter exists for this field, so it is assigned directly.
        weexImageUrl = preUrlMap.get(weexImageUrlKey);
    }

    public static synchronized void useProdEnvironment(){
        usePreEnvironment = false;
        setBssUrl(prodUrlMap.get(bssUrlKey));
        setEspAppUrl(prodUrlMap.get(espAppUrlKey));
        setShopUrl(prodUrlMap.get(shopUrlKey));
        setBaseUrl(prodUrlMap.get(baseUrlKey));
        setWebUrl(prodUrlMap.get(webUrlKey));
        setWeexBaseUrl(prodUrlMap.get(weexBaseUrlKey));
        setSaServerUrl(prodUrlMap.get(saServerUrlKey));
        setH5Url(prodUrlMap.get(h5UrlKey));
        setH5EcardUrl(prodUrlMap.get(h5EcardUrlKey));
        weexImageUrl = prodUrlMap.get(weexImageUrlKey);
    }
    /**
     * prod URL data
     */
    private final static Map<String, String> prodUrlMap = new ArrayMap<String, String>() {
        {
            put(bssUrlKey, "https://bss.example/");
            put(espAppUrlKey, "https://card-esp.example/");
            put(shopUrlKey, "https://card-esp.example/");
            put(baseUrlKey, "https://card-app.example/");
            put(webUrlKey, "https://card-app.example/");
            put(weexBaseUrlKey, "https://card-app.example/");
            put(saServerUrlKey, "https://sc-import.example/sa?project=production&token=SA_TOKEN_PLACEHOLDER");
            put(h5UrlKey, "https://card.example/");
            put(h5EcardUrlKey, "https://ecard.example/");
            put(weexImageUrlKey, "http://cdn-wxhk.example/WXImg/BZSHProd/");
        }
    };

    /**
     * preUrlMap URL data
     */
    private final static Map<String, String> preUrlMap = new ArrayMap<String, String>() {
        {
            // Differs from prodUrlMap only in the baseUrl and weexImageUrl entries, so switching
            // leaves the other eight fields with the same values.
            put(bssUrlKey, "https://bss.example/");
            put(espAppUrlKey, "https://card-esp.example/");
            put(shopUrlKey, "https://card-esp.example/");
            put(baseUrlKey, "https://card-app-pre.example/");
            put(webUrlKey, "https://card-app.example/");
            put(weexBaseUrlKey, "https://card-app.example/");
            put(saServerUrlKey, "https://sc-import.example/sa?project=production&token=SA_TOKEN_PLACEHOLDER");
            put(h5UrlKey, "https://card.example/");
            put(h5EcardUrlKey, "https://ecard.example/");
            put(weexImageUrlKey, "http://cdn-wxhk.example/WXImg/BZSHPre/");
        }
    };

    /**
     * The body is empty; the URLs depend only on which switch method ran last.
     */
    public static void init(Context ctx) {
    }


    public static boolean isDebugMode() {
        return debugEnabled;
    }

    public static boolean isSignEnabled() {
        return debugEnabled;
    }

    public static boolean isEncryptEnabled() {
        return debugEnabled;
    }

    public static boolean isCacheEnabled() {
        return debugEnabled;
    }
}

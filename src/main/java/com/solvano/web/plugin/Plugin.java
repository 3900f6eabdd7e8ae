/*
 * Base IPlugin bound to a WebAppActivity that concrete plugins extend and override as needed.
 * Every activity-lifecycle and WebView callback here only logs the runtime subclass name with the
 * event, for example "SharedPlugin -> onResume", so a subclass overrides just the events it cares
 * about. setContext and removeContext bracket the period in which webContext is usable. The two
 * boolean hooks return false, which tells PluginManager this plugin did not consume the event.
 */
package com.solvano.web.plugin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.solvano.lib.utils.CommonUtils;
import com.solvano.web.WebAppActivity;

public class Plugin implements IPlugin<WebAppActivity> {

    /**
     * Set by setContext and cleared by removeContext, so subclasses may only dereference it
     * between those two calls.
     */
    protected WebAppActivity webContext;
    /**
     * Bound to the main looper, so work posted here runs on the UI thread whichever thread posts
     * it.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    private Bundle mArguments;

    @Override
    public void setContext(WebAppActivity context) {
        this.webContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The log tag is always Plugin.class, while the message carries the concrete subclass name
        // taken from getClass().
        CommonUtils.log(Plugin.class, String.format("%s -> onCreate", getClass().getSimpleName()));
    }

    @Override
    public void onStart() {
        CommonUtils.log(Plugin.class, String.format("%s -> onStart", getClass().getSimpleName()));
    }

    @Override
    public void onResume() {
        CommonUtils.log(Plugin.class, String.format("%s -> onResume", getClass().getSimpleName()));
    }

    @Override
    public void onPause() {
        CommonUtils.log(Plugin.class, String.format("%s -> onPause", getClass().getSimpleName()));
    }

    @Override
    public void onStop() {
        CommonUtils.log(Plugin.class, String.format("%s -> onStop", getClass().getSimpleName()));
    }

    @Override
    public void onDestroy() {
        CommonUtils.log(Plugin.class, String.format("%s -> onDestroy", getClass().getSimpleName()));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        CommonUtils.log(Plugin.class, String.format("%s -> onSaveInstanceState", getClass().getSimpleName()));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        CommonUtils.log(Plugin.class, String.format("%s -> onRestoreInstanceState", getClass().getSimpleName()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CommonUtils.log(Plugin.class, String.format("%s -> onActivityResult", getClass().getSimpleName()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        CommonUtils.log(Plugin.class, String.format("%s -> onRequestPermissionsResult", getClass().getSimpleName()));
    }

    @Override
    public void onWebPageStart(WebView view, String url, Bitmap favicon) {
        CommonUtils.log(Plugin.class, String.format("%s -> onWebPageStart", getClass().getSimpleName()));
    }

    @Override
    public void onClickBack() {
        CommonUtils.log(Plugin.class, String.format("%s -> onClickBack", getClass().getSimpleName()));
    }

    @Override
    public void removeContext() {
        // Dropping the reference lets the activity be collected while this plugin object may still
        // be referenced elsewhere.
        webContext = null;
    }

    @Override
    public boolean onBackPressed() {
        CommonUtils.log(Plugin.class, String.format("%s -> onBackPressed", getClass().getSimpleName()));
        // False means "not handled", so PluginManager goes on to the next matching plugin and, if
        // none claims it, returns false itself.
        return false;
    }

    @Override
    public void onReceivedWebTitle(WebView view, String title) {
        CommonUtils.log(Plugin.class, String.format("%s -> onReceivedWebTitle %s", getClass().getSimpleName(), title));
    }

    @Override
    public boolean onInterceptorUrl(WebView view, String url) {
        // False leaves the URL to other plugins; PluginManager stops at the first plugin that
        // returns true.
        return false;
    }
}

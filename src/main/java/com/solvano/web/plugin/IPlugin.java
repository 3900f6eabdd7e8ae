/*
 * Contract between a web page host Activity and its plugins: the host hands over its activity
 * through setContext and forwards page start, title and URL events, lifecycle calls, back presses,
 * and activity and permission results.
 */
package com.solvano.web.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;

public interface IPlugin<T extends Activity> {

    void setContext(T context);

    void removeContext();

    void onWebPageStart(WebView webView, String url, Bitmap icon);

    /**
     * CaptureZmAuthSuccessPlugin returns true after handling its success URL itself.
     */
    boolean onInterceptorUrl(WebView webView, String url);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onReceivedWebTitle(WebView webView, String title);

    boolean onBackPressed();


    void onClickBack();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}

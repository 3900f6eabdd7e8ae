/*
 * Plugin tagged "shared" that gives a web page two JavaScript methods taking a JSON string.
 * showShare puts an icon on the title bar whose tap opens the share dialog, and toShared opens the
 * dialog right away. The dialog icon comes from base64 data, else from a URL loaded with Glide,
 * else from a bundled drawable. The dialog itself is obtained through the ARouter path
 * "/main/sharedOpener". The plugin also consumes back presses to step back through WebView
 * history.
 */
package com.solvano.web.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.services.ISharedOpener;
import com.solvano.lib.utils.BitmapUtils;
import com.solvano.web.R;
import com.solvano.web.annotation.PluginName;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PluginManager dispatches events to this plugin only when its tag is "shared", or reaches it
 * through setContext.
 */
@PluginName("shared")
public class SharedPlugin extends Plugin {
    @JavascriptInterface
    public void showShare(final String data) {
        // JavascriptInterface methods are called on a WebView background thread, so the title-bar
        // changes are done inside a posted Runnable rather than inline.
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(data);
                    // A missing "shareIcon" key throws JSONException, which is caught below, so
                    // the title bar is left unchanged.
                    String shareIcon = object.getString("shareIcon");
                    if (!TextUtils.isEmpty(shareIcon)) {
                        Bitmap bitmap = BitmapUtils.toBitmap(shareIcon);
                        // If the icon cannot be turned into a bitmap, no button is added.
                        if (bitmap != null) {
                            webContext.getTitleBuilder().setRightIconVisibility(View.VISIBLE);
                            webContext.getTitleBuilder().getRightImageView().setImageBitmap(bitmap);
                            webContext.getTitleBuilder().setRightIconListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tap reuses the original JSON, but passes false for
                                    // ShowContract, whereas a direct call from the page passes
                                    // true.
                                    toShared(data, false);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * web优先使用base64数据，没有才再使用url连接
     */
    @JavascriptInterface
    public void toShared(final String data) {
        toShared(data, true);
    }

    /**
     * All five keys must be present, because getString throws on any missing one and the exception
     * is only logged, so no dialog opens; the icon fields may be empty strings.
     */
    private void toShared(final String data, final boolean ShowContract) {
        try {
            JSONObject object = new JSONObject(data);
            final String title = object.getString("title");
            final String subTitle = object.getString("subTitle");
            String iconBase64 = object.getString("iconBase64");
            final String iconUrl = object.getString("iconUrl");
            final String webUrl = object.getString("webUrl");
            if (!TextUtils.isEmpty(iconBase64)) {
                // Decoded on the calling thread, either the bridge thread or the UI thread for a
                // title-bar tap; only the dialog call moves to the UI thread.
                final Bitmap bitmap = BitmapUtils.toBitmap(iconBase64);
                webContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shared(title, subTitle, webUrl, bitmap, ShowContract);
                    }
                });
            } else if (!TextUtils.isEmpty(iconUrl)) {
                webContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog opens only from onResourceReady, so if the image load never
                        // succeeds, no dialog appears.
                        Glide.with(webContext)
                                .asBitmap()
                                .load(iconUrl)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        shared(title, subTitle, webUrl, resource, ShowContract);
                                    }
                                });
                    }
                });
            } else {
                // Used when both icon fields are empty, so the dialog always gets some bitmap on
                // this path.
                final Bitmap bitmap = BitmapFactory.decodeResource(webContext.getResources(), R.drawable.shared_yellow_bg);
                webContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shared(title, subTitle, webUrl, bitmap, ShowContract);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void shared(String title, String subTitle, String webUrl, Bitmap bitmap, boolean ShowContract) {
        // ARouter returns the object registered for this path, or null if none is registered;
        // anything that is not an ISharedOpener is ignored without error.
        Object openerObject = ARouter.getInstance().build("/main/sharedOpener").navigation();
        if (openerObject != null && openerObject instanceof ISharedOpener) {
            ISharedOpener sharedOpener = (ISharedOpener) openerObject;
            sharedOpener.openShareDialogWithOption(webContext, title, subTitle, webUrl, bitmap, ShowContract);
        }
    }

    @Override
    public boolean onBackPressed() {
        // For example, after moving from page A to page B, a back press returns to A and reports
        // true; on the first page it falls through to the base class, which returns false so the
        // back press is not consumed.
        if (webContext.getWebView().canGoBack()) {
            webContext.getWebView().goBack();
            return true;
        }
        return super.onBackPressed();
    }
}

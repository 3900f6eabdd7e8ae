/*
 * Weex image adapter that routes each image request to a loader chosen by a marker in the URL. It
 * reports the outcome to the strategy's image listener and, for Glide listener requests, to the
 * Weex instance's performance tracker. setImage runs on the main thread through MainThread2,
 * checks the view, then picks the OSS cache, Base64, bundled mipmap or plain network loader. The
 * network loader first shows a placeholder and saves its request in a view tag keyed by a drawable
 * id, and its success callbacks read that tag back to clear it.
 */
package com.solvano.weex.commons;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.solvano.lib.concurrent.MainThread2;
import com.solvano.lib.utils.ResourceUtils;
import com.solvano.weex.R;
import com.solvano.weex.service.WeexResCache;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class WeexImageLoader implements IWXImgLoaderAdapter {

    /**
     * URL markers that pick the loader. They are matched with contains, so they may appear
     * anywhere in the URL.
     */
    private static final String BASE64_PREFIX = "WXBase64/";
    private static final String OSS_PREFIX = "WXOss/";
    private static final String LOCAL_PREFIX = "WXLocal/";

    @Override
    public void setImage(final String url, final ImageView imageView, WXImageQuality quality, final WXImageStrategy imageStrategy) {

        // The work is posted to the main thread because it touches the ImageView and starts Glide
        // requests on it.
        MainThread2.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (imageView == null || imageView.getLayoutParams() == null) {
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    imageView.setImageBitmap(null);
                    return;
                }

                // The load attempt is counted before the size check below, so a view skipped for
                // its size still counts as one image load.
                if (imageStrategy != null) {
                    markImageLoad(imageStrategy.instanceId);
                }

                // Layout params of MATCH_PARENT (-1) or WRAP_CONTENT (-2) fail this check just
                // like a fixed 0, so only views with a positive fixed width and height are loaded.
                if (imageView.getLayoutParams().width <= 0 || imageView.getLayoutParams().height <= 0) {
                    return;
                }

                // Order matters when a URL holds more than one marker: OSS wins over Base64, which
                // wins over Local.
                if (url.contains(OSS_PREFIX)) {
                    loadOssImage(url, imageView, imageStrategy);
                } else if (url.contains(BASE64_PREFIX)) {
                    loadBase64Image(url, imageView, imageStrategy);
                } else if (url.contains(LOCAL_PREFIX)) {
                    loadLocalImage(url, imageView, imageStrategy);
                } else {
                    loadNetworkImage(url, imageView, imageStrategy);
                }
            }
        });
    }

    /**
     * Loads a URL through Glide, as a GIF when it ends in .gif and as a bitmap otherwise. Each
     * outcome is reported to the listener and to the instance tracker.
     */
    protected void loadNetworkImage(final String url, final ImageView imageView, final WXImageStrategy strategy) {
        if (url == null) {
            if (strategy.getImageListener() != null) {
                strategy.getImageListener().onImageFinish(url, imageView, true, null);
            }
            return;
        }
        // The GIF branch loads no separate placeholder first, so the tag read on success may be
        // null and is checked before use.
        if (url.endsWith(".gif")) {
            Glide.with(imageView.getContext()).asGif().load(url).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, imageView, false, null);
                    }
                    markImageLoadResult(strategy.instanceId, false, null);
                    // Returning false lets Glide continue its default handling, so the view target
                    // still receives the error or the resource.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, imageView, true, null);
                    }
                    // The placeholder request was stored on the view with the placeholder drawable's
                    // resource id as tag key, so it is read back here with the same key.
                    if (!TextUtils.isEmpty(strategy.placeHolder)) {
                        Request temp = (Request) imageView.getTag(R.drawable.place_holder_card);
                        if (temp != null) {
                            temp.clear();
                        }
                    }
                    markImageLoadResult(strategy.instanceId, true, null);
                    return false;
                }
            }).into(imageView);
        } else {
            // The placeholder is loaded into the view first. Its request is saved under a tag
            // keyed by the placeholder drawable's resource id so the success callbacks can find it.
            if (!TextUtils.isEmpty(strategy.placeHolder)) {
                Request request = Glide.with(imageView.getContext()).load(Uri.parse(strategy.placeHolder)).into(imageView).getRequest();
                imageView.setTag(R.drawable.place_holder_card, request);
            }
            // The placeholder drawable resource shows while this request is pending. The callbacks
            // below report to the listener and tracker in the same way as the GIF branch.
            Glide.with(imageView.getContext()).asBitmap().load(url).placeholder(R.drawable.place_holder_card).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, imageView, false, null);
                    }
                    markImageLoadResult(strategy.instanceId, false, null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, imageView, true, null);
                    }
                    if (!TextUtils.isEmpty(strategy.placeHolder)) {
                        Request temp = (Request) imageView.getTag(R.drawable.place_holder_card);
                        // Releases the placeholder request that was saved on the view before this
                        // load started.
                        temp.clear();
                    }
                    markImageLoadResult(strategy.instanceId, true, null);
                    return false;
                }
            }).into(imageView);
        }
    }

    /**
     * Decodes the Base64 payload after the marker and loads it at the view's measured size. A view
     * not yet measured, with a width or height of 0, is skipped.
     */
    protected void loadBase64Image(final String url, final ImageView imageView, final WXImageStrategy strategy) {
        if (imageView.getWidth() <= 0 || imageView.getHeight() <= 0) {
            return;
        }
        // For "WXBase64/<data>" the split gives an empty string and <data>, so index 1 is the
        // payload.
        byte[] imageBytes = Base64.decode(url.split(BASE64_PREFIX)[1], Base64.NO_WRAP);
        // override makes Glide decode the bitmap at the view's current pixel width and height.
        Glide.with(imageView.getContext()).asBitmap().load(imageBytes).override(imageView.getWidth(), imageView.getHeight()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                showBitmap(resource, transition);
            }

            public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);

                if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(url, imageView, true, null);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(url, imageView, false, null);
                }
            }
        });
    }

    /**
     * Expects URLs of the form WXOss/<lineId>/<fileName>. For "WXOss/home/banner" the pieces are
     * home and banner, and banner becomes banner.png because it has no dot. Any segments after the
     * file name are ignored.
     */
    protected void loadOssImage(final String url, final ImageView imageView, final WXImageStrategy strategy) {
        String[] items = url.split(OSS_PREFIX)[1].split("/");
        String lineId = items[0];
        String fileName = items[1];

        if (!fileName.contains(".")) {
            fileName = new StringBuilder(fileName).append(".png").toString();
        }

        // With a registered context, the image bytes come straight from the cache and go to Glide.
        // Otherwise a cached file path is looked up and loaded through loadNetworkImage.
        if (WeexResCache.isContextRegistered(imageView.getContext())) {
            byte[] bytes = WeexJsFileCache.fetchLocalBytes(imageView.getContext(), lineId, fileName);
            if (bytes != null) {
                Glide.with(imageView.getContext()).asBitmap().load(bytes).listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        if (strategy.getImageListener() != null) {
                            strategy.getImageListener().onImageFinish(url, imageView, false, null);
                        }
                        markImageLoadResult(strategy.instanceId, false, null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (strategy.getImageListener() != null) {
                            strategy.getImageListener().onImageFinish(url, imageView, true, null);
                        }
                        markImageLoadResult(strategy.instanceId, true, null);
                        return false;
                    }
                }).into(imageView);
            } else {
                // Missing cached bytes are reported to the listener as a failed load.
                if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(url, imageView, false, null);
                }
            }
        } else {
            String path = WeexJsFileCache.fetchLocalPath(imageView.getContext(), lineId, fileName);
            if (!TextUtils.isEmpty(path)) {
                loadNetworkImage(path, imageView, strategy);
            } else {
                if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(url, imageView, false, null);
                }
            }
        }
    }

    /**
     * Treats the text after the last slash as a mipmap resource name and loads that bundled
     * resource. For example, WXLocal/icon_home gives icon_home.
     */
    protected void loadLocalImage(final String url, final ImageView imageView, final WXImageStrategy strategy) {
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        int resId = ResourceUtils.getMipmapId(imageView.getContext(), fileName);
        // Only a positive id is loaded; any other value is reported to the listener as a failure.
        if (resId > 0) {
            Glide.with(imageView.getContext()).asBitmap().load(resId).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    showBitmap(resource, transition);
                }

                public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    imageView.setImageBitmap(resource);

                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, imageView, true, null);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (strategy.getImageListener() != null) {
                        strategy.getImageListener().onImageFinish(url, imageView, false, null);
                    }
                }
            });
        } else {
            if (strategy.getImageListener() != null) {
                strategy.getImageListener().onImageFinish(url, imageView, false, null);
            }
        }
    }

    /**
     * Looks up the Weex instance by id and tells its APM tracker that an image load began. Unknown
     * or destroyed instances are ignored.
     */
    protected static void markImageLoad(String mWeexInstanceId) {
        WXSDKInstance instance = WXSDKManager.getInstance().getAllInstanceMap().get(mWeexInstanceId);
        if (instance == null || instance.isDestroy()) {
            return;
        }
        instance.getApmForInstance().actionLoadImg();
    }

    /**
     * Records the success or failure of an image load on the same tracker, with the same guard
     * against missing or destroyed instances.
     */
    protected static void markImageLoadResult(String mWeexInstanceId, boolean result, String exception) {
        WXSDKInstance instance = WXSDKManager.getInstance().getAllInstanceMap().get(mWeexInstanceId);
        if (instance == null || instance.isDestroy()) {
            return;
        }
        instance.getApmForInstance().actionLoadImgResult(result, exception);
    }
}

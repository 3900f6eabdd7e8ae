/*
 * Routes Weex image loads to Fresco when the target is a FrescoImageView and otherwise defers to
 * WeexImageLoader. Each load path (local mipmap, inline base64, OSS-relative, network) turns the
 * Weex url into a Uri for displayImage. displayImage builds a Fresco request and controller, sets
 * rounding, placeholder and scale type on the view's hierarchy, and attaches the controller. On
 * the final image, Glide decodes the same Uri to record the bitmap size on the view before the
 * strategy's listener and markImageLoadResult hear of success. An AsyncTask helper can resolve a
 * cached file or local bytes off the main thread before displaying.
 */
package com.solvano.weex.commons;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.solvano.lib.config.UrlConfig;
import com.solvano.lib.utils.CommonUtils;
import com.solvano.lib.utils.ResourceUtils;
import com.solvano.weex.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.taobao.weex.common.WXImageStrategy;

import java.io.File;
import java.lang.ref.SoftReference;

public class FrescoImageAdapter extends WeexImageLoader {

    /**
     * The resource name is the text after the last slash, e.g. "img/logo" gives "logo"; a url
     * without a slash makes lastIndexOf return -1, so the whole url is used. Only a positive
     * mipmap id is displayed, through Fresco's resource Uri; otherwise the listener, if any, gets
     * a failure and the view is left untouched.
     */
    @Override
    protected void loadLocalImage(String url, ImageView view, WXImageStrategy strategy) {
        if(view instanceof FrescoImageView){
            String fileName  = url.substring(url.lastIndexOf("/") + 1 , url.length());
            int resourseId = ResourceUtils.getMipmapId(view.getContext(),fileName);
            if(resourseId > 0){
                displayImage(view,url,com.facebook.common.util.UriUtil.getUriForResourceId(resourseId),strategy);
            }else{
                if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(url, view, false, null);
                }
            }
        }else{
            super.loadLocalImage(url,view,strategy);
        }

    }

    /**
     * Returns without any listener callback while the view has no laid-out size (width or height
     * zero or less).
     */
    @Override
    protected void loadBase64Image(String url, ImageView view, WXImageStrategy strategy) {
        if (view instanceof FrescoImageView) {
            if(view.getWidth() <= 0 || view.getHeight() <= 0){
                return;
            }
            // The payload is everything after "WXBase64/", e.g. "WXBase64/abc" gives "abc"; that
            // payload, not the original url, becomes displayImage's url and so is what the
            // listener later reports.
            String base64Str = url.split("WXBase64/")[1];
            displayImage(view, base64Str, Uri.parse("data:mime/type;base64,"+base64Str), strategy);
        } else {
            super.loadBase64Image(url, view, strategy);
        }
    }

    /**
     * "WXOss/banner/top" becomes "banner/top.png" and is then prefixed with
     * UrlConfig.getWeexImageUrl(). A dot anywhere in the path, even in a folder name, suppresses
     * the ".png" suffix. The null Uri makes displayImage parse fullUrl itself.
     */
    @Override
    protected void loadOssImage(String url, ImageView view, WXImageStrategy strategy) {
        if(view instanceof FrescoImageView){
            String ossPath = url.split("WXOss/")[1];
            if(!ossPath.contains(".")){
                ossPath += ".png";
            }
            String fullUrl = UrlConfig.getWeexImageUrl() + ossPath;
            displayImage(view,fullUrl,null,strategy);
        }else{
            super.loadOssImage(url,view,strategy);
        }
    }

    /**
     * Carries one request into LoadImageTask and its result back out. file and base64Data start
     * null and resolveImage sets at most one of them. The view is held through a SoftReference so
     * a pending task does not keep it alive.
     */
    private static class ImageTaskParams {
        private File file;
        private String base64Data;
        private String source;
        private String url;
        private String path;
        private SoftReference<ImageView> viewRef;
        private WXImageStrategy strategy;

        public ImageTaskParams(String source, String url, String path, SoftReference<ImageView> viewRef, WXImageStrategy strategy) {
            this.source = source;
            this.url = url;
            this.path = path;
            this.viewRef = viewRef;
            this.strategy = strategy;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public String getSource() {
            return source;
        }

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }

        public SoftReference<ImageView> getViewRef() {
            return viewRef;
        }

        public WXImageStrategy getStrategy() {
            return strategy;
        }

        public String getBase64Data() {
            return base64Data;
        }

        public void setBase64Data(String base64Data) {
            this.base64Data = base64Data;
        }
    }

    /**
     * Raw AsyncTask: doInBackground treats its argument array as ImageTaskParams and returns the
     * first element, which onPostExecute hands to applyResult on the main thread.
     */
    private static class LoadImageTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return resolveImage((ImageTaskParams[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            ImageTaskParams params = (ImageTaskParams) result;
            applyResult(params);
        }

        /**
         * Only params[0] is used. If the view has already been collected, no lookup happens and
         * the param comes back with neither file nor base64Data set. Otherwise the JS file cache
         * is consulted first, and bytes are fetched only when it has no file. Base64.DEFAULT
         * output contains line breaks.
         */
        protected ImageTaskParams resolveImage(ImageTaskParams... params) {
            ImageTaskParams param = params[0];
            String source = param.getSource();
            String path = param.getPath();
            ImageView view = param.getViewRef().get();
            if (null != view) {
                File cachedFile = WeexJsFileCache.getCachedJsFile(view.getContext(), source, path);
                if (null != cachedFile) {
                    param.setFile(cachedFile);
                } else {
                    byte[] fileBytes = WeexJsFileCache.fetchLocalBytes(view.getContext(), source, path);
                    if (fileBytes != null) {
                        String base64Data = Base64.encodeToString(fileBytes, Base64.DEFAULT);
                        param.setBase64Data(base64Data);
                    }
                }
            }
            return param;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * A cached file wins and is shown by file Uri with the original url kept for callbacks.
         * Otherwise non-empty base64 is shown as a data URI if the view is still alive. Every
         * other outcome, including a collected view, reports failure to the strategy's listener.
         */
        protected void applyResult(ImageTaskParams param) {
            if (null != param) {
                WXImageStrategy strategy = param.getStrategy();
                ImageView view = param.getViewRef().get();
                File cachedFile = param.getFile();
                if(null != cachedFile){
                    displayImage(view,param.url,Uri.fromFile(cachedFile),strategy);
                }else{
                    String base64Str = param.getBase64Data();
                    if(null != view && !TextUtils.isEmpty(base64Str)){
                        displayImage(view, base64Str, Uri.parse("data:mime/type;base64,"+base64Str), strategy);
                    }else{
                        strategy.getImageListener().onImageFinish(param.url, view, false, null);
                    }

                }
            }
        }
    }

    /**
     * A null uri means url is itself the image address and is parsed here. url is kept separately
     * because it is the value handed to the listener in every callback.
     */
    private static void displayImage(ImageView imageView, String url, @Nullable
            Uri uri, final WXImageStrategy strategy) {
        if (uri == null) {
            uri = Uri.parse(url);
        }
        final Uri finalUri = uri;
        // Resize hints come from the layout params rather than the measured size, so values such
        // as MATCH_PARENT (-1) pass through as they are. FULL_FETCH lets the request go to the
        // network, and progressive rendering is off.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(imageView.getLayoutParams().width,imageView.getLayoutParams().height))
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build();
        // onIntermediateImageSet may fill the natural size early from Fresco's ImageInfo;
        // onFinalImageSet later overwrites it with the size of the bitmap Glide decodes.
        com.facebook.drawee.controller.BaseControllerListener listener = new com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(String id, @Nullable
            ImageInfo imageInfo, @Nullable
                    Animatable anim) {
                // The success report is issued only from onBitmapReady, so it waits for Glide to
                // deliver a bitmap for the same Uri. Fresco having shown the image is not enough
                // on its own.
                Glide.with(imageView.getContext()).asBitmap().load(finalUri)
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(@Nullable Object o, Transition transition) {
                                onBitmapReady((Bitmap) o, transition);
                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }

                            // Natural size is set only for a non-null bitmap on a FrescoImageView.
                            // The listener is then notified and the Weex instance's load is marked
                            // successful.
                            public void onBitmapReady(@Nullable Bitmap bitmap, Transition<? super Bitmap> transition) {

                                if (imageView instanceof FrescoImageView &&
                                        bitmap != null) {
                                    ((FrescoImageView) imageView).naturalWidth = bitmap.getWidth();
                                    ((FrescoImageView) imageView).naturalHeight = bitmap.getHeight();
                                }

                                if (strategy.getImageListener() != null) {
                                    strategy.getImageListener().onImageFinish(url, imageView,
                                            true, null);
                                }
                                // When a placeholder name is configured, any Glide Request stored
                                // in the view's tag under R.drawable.place_holder_card is cleared
                                // once the real image has arrived.
                                if (!TextUtils.isEmpty(strategy.placeHolder)) {
                                    Request temp = (Request) imageView.getTag(R.drawable.place_holder_card);
                                    if (temp != null) {
                                        temp.clear();
                                    }
                                }
                                WeexImageLoader.markImageLoadResult(strategy.instanceId, true,null);
                            }
                        });
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable
                    ImageInfo imageInfo) {
                com.facebook.common.logging.FLog.d("", "Intermediate image received");
                if (imageView instanceof FrescoImageView &&
                        imageInfo != null) {
                    ((FrescoImageView) imageView).naturalWidth = imageInfo.getWidth();
                    ((FrescoImageView) imageView).naturalHeight = imageInfo.getHeight();
                }
            }

            // Failure prints the stack trace, tells the listener false if one is set, and marks
            // the instance's load as failed.
            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
                if (strategy.getImageListener() != null) {
                    strategy.getImageListener().onImageFinish(url, imageView,
                            false, null);
                }
                WeexImageLoader.markImageLoadResult(strategy.instanceId, false, null);
            }
        };

        AbstractDraweeController controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setControllerListener(listener)
                .setImageRequest(request)
                .build();
        // The corner radius for rounding is taken from strategy.blurRadius; a value of 0 leaves
        // square corners.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(strategy.blurRadius);
        ((FrescoImageView) imageView).getHierarchy().setRoundingParams(roundingParams);
        // Placeholder and failure images share the id from getPlaceholderResId, which is 0 for any
        // name it does not know.
        if (!TextUtils.isEmpty(strategy.placeHolder)) {
            ((FrescoImageView) imageView).getHierarchy().setPlaceholderImage(getPlaceholderResId(strategy.placeHolder));
            ((FrescoImageView) imageView).getHierarchy().setFailureImage(getPlaceholderResId(strategy.placeHolder));
        }

        String scale = imageView.getScaleType().toString();
        CommonUtils.log(FrescoImageAdapter.class,"ScaleType:"+scale);

        // Only CENTER_CROP and FIT_CENTER map to their Fresco equivalents. Every other scale type,
        // such as CENTER or FIT_START, falls to FIT_XY and stretches to fill the view.
        switch (imageView.getScaleType()){
            case CENTER_CROP:
                ((FrescoImageView) imageView).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                break;
            case FIT_CENTER:
                ((FrescoImageView) imageView).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                break;
            default:
                ((FrescoImageView) imageView).getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                break;
        }

        ((FrescoImageView) imageView).setController(controller);
    }

    /**
     * Only "user_header" maps to a resource. Null, empty or any other name returns 0.
     */
    private static int getPlaceholderResId(String placeholder) {
        if (TextUtils.isEmpty(placeholder)) {
            return 0;
        }
        switch (placeholder) {
            case "user_header":
                return R.mipmap.weex_header_photo;
        }
        return 0;
    }

    /**
     * A null url reports true to the listener and loads nothing. Fresco views go to displayImage,
     * which parses the url as the Uri. Other views fall back to the base loader.
     */
    @Override
    protected void loadNetworkImage(String url, ImageView imageView, WXImageStrategy strategy) {
        if (url == null) {
            if (strategy.getImageListener() != null) {
                strategy.getImageListener().onImageFinish(url, imageView,
                        true, null);
            }
            return;
        }
        if(imageView instanceof FrescoImageView){
            displayImage(imageView,url,null,strategy);
        }else{
            super.loadNetworkImage(url, imageView, strategy);
        }
    }
}

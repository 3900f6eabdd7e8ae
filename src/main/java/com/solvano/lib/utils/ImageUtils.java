/*
 * Loads an image from a URL with Glide and saves it as a JPEG in a folder on external storage,
 * reporting the file path or a failure to a listener. The other helpers scale, decode, rotate by
 * EXIF orientation and Base64-encode bitmaps. processImage chains readPictureDegree, decodeBitmap
 * and rotateBitmap, then writes the upright result into the app cache. Only scaleBitmapRecycle may
 * recycle the bitmap passed in.
 */
package com.solvano.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {
    /**
     * onImageSaved can receive "" when the download worked but writing the file did not.
     */
    public interface ImagePathListener {
        void onImageSaved(String path);

        void onImageFailed();
    }

    public static void downloadImageToLocal(final Context context, String imgUrl, final ImagePathListener listener) {
        try {
            // Glide loads asynchronously, so the listener is called later; only exceptions thrown
            // while the request is built reach the catch below.
            Glide.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            listener.onImageFailed();

                            // Returning false lets Glide also pass the failure on to the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false leaves delivery to the target below, which saves the
                            // file.
                            return false;
                        }
                    })
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);

                        }


                        @Override
                        public void onResourceReady(@Nullable Bitmap resource, Transition<? super Bitmap> transition) {
                            handleBitmap(resource, transition);
                        }

                        public void handleBitmap(@Nullable Bitmap resource, Transition<? super Bitmap> transition) {
                            // The save runs inside Glide's result callback, before the listener
                            // hears of the path.
                            String path = saveBitmapToGallery(context, resource);
                            listener.onImageSaved(path);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onImageFailed();
        }
    }


    /**
     * 功能描述：把图片保存到本地目录，并返回文件路径，失败时返回空字符串
     */
    public static String saveBitmapToGallery(final Context context, Bitmap bitmap) {
        boolean isHasSdcard = false;

        String path = "";
        String myDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bzsh/";
        // Images go to a "bzsh" folder at the root of external storage; if the folder can't be
        // created, path stays "" and nothing is written.
        File file = new File(Environment.getExternalStorageDirectory(), "bzsh");

        // Make sure the target directory exists.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.exists() && file.isDirectory()) {
            isHasSdcard = true;
        }
        if (isHasSdcard) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            // The name has one-second precision, so two saves in the same second use the same file
            // and the later one replaces the earlier.
            String fileName = "IMG_" + format.format(date) + ".jpg";
            File imageFile = new File(file, fileName);
            FileOutputStream fos = null;
            try {
                imageFile.createNewFile();
                fos = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // The broadcast asks the media scanner to index the new file so gallery apps can
                // list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(imageFile);
                intent.setData(uri);
                context.sendBroadcast(intent);
                String ss = imageFile.getPath();
                path = ss;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                // fos is null when the file could not be opened; flush and close each catch on
                // their own, so close still runs after a failed flush.
                try {
                    fos.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }


    /**
     * 功能描述 :传入bitmap  ，还有想要指定的宽高  返回压缩后的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int viewwidth, int cameraViewHeight) {
        return scaleBitmapRecycle(bitmap, viewwidth, cameraViewHeight, false);
    }

    public static Bitmap scaleBitmapRecycle(Bitmap bitmap, int viewwidth, int cameraViewHeight, boolean recycle) {

        if (isBitmapEmpty(bitmap)) {//图片有异常则不处理
            return null;
        }

        // createScaledBitmap can return the input itself when the size already matches, which is
        // why recycling requires a distinct result.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, viewwidth, cameraViewHeight, true);

        if (recycle) {
            if (!bitmap.isRecycled() && scaledBitmap != bitmap) {
                bitmap.recycle();
            }
        }

        return scaledBitmap;
    }

    /**
     * The image file at path, or null when it can't be decoded.
     */
    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * JPEG of the bitmap in Base64 (no line breaks), its quality lowered in steps of ten until it
     * fits in maxKb kilobytes or reaches 10. A null bitmap gives "".
     */
    public static String bitmapToBase64(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // With maxKb 100 the limit is 102,400 bytes. Qualities 100, 90 and so on down to 10 give
        // at most ten encodings, and the last one may still be over the limit.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The degrees (0, 90, 180 or 270) the photo at path must turn clockwise to stand upright, as
     * its EXIF orientation says; 0 when it has none.
     */
    public static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The bitmap turned clockwise by degree (negative turns it back); the same bitmap when the
     * turn is a whole circle.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // -90 is not a multiple of 360 and turns the image back; 720 returns the input unchanged.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Keeps the Base64 image on the view that shows it, as its tag.
     */
    public static void cacheBase64(String base64, View view) {
        // Any earlier tag on the view is replaced.
        view.setTag(base64);
    }

    /**
     * Writes the photo at path upright (per its EXIF orientation) as a JPEG in the app's cache and
     * returns the new file's path; the old path when the photo can't be read or written.
     */
    public static String processImage(String path) {
        // A file that can't be decoded gives null, which rotateBitmap passes on, so the original
        // path is returned. The photo is re-encoded at quality 90 even when no turn is needed.
        Bitmap bitmap = rotateBitmap(readPictureDegree(path), decodeBitmap(path));
        if (bitmap == null) {
            return path;
        }
        // The current millisecond time names the file, placed in the cache directory of
        // AppContextHolder's context.
        File out = new File(AppContextHolder.getContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * A zero width or height counts as empty, so scaling skips such a bitmap and returns null.
     */
    private static boolean isBitmapEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }
}

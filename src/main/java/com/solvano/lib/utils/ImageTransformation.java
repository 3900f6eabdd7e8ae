package com.solvano.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds an image's corners by a radius in dp, after cropping it to the view's size from the
 * centre when centerCrop is set.
 */
public class ImageTransformation extends BitmapTransformation {

    private static final String ID = "com.solvano.lib.utils.ImageTransformation";

    private final int radiusPx;
    private final boolean centerCrop;

    public ImageTransformation(Context context, int radiusDp, boolean centerCrop) {
        this.radiusPx = CommonUtils.dp2px(context, radiusDp);
        this.centerCrop = centerCrop;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = centerCrop ? TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight) : toTransform;
        return TransformationUtils.roundedCorners(pool, source, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation && ((ImageTransformation) o).radiusPx == radiusPx
                && ((ImageTransformation) o).centerCrop == centerCrop;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + radiusPx) * 2 + (centerCrop ? 1 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        messageDigest.update(ByteBuffer.allocate(5).putInt(radiusPx).put((byte) (centerCrop ? 1 : 0)).array());
    }
}

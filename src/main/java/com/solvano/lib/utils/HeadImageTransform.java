package com.solvano.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops a head photo to a circle, with a white ring of the given width in dp around it.
 */
public class HeadImageTransform extends BitmapTransformation {

    private static final String ID = "com.solvano.lib.utils.HeadImageTransform";

    private final int borderPx;

    public HeadImageTransform(Context context) {
        this(context, 0);
    }

    public HeadImageTransform(Context context, int borderDp) {
        this.borderPx = CommonUtils.dp2px(context, borderDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (borderPx > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(borderPx);
            ring.setColor(Color.WHITE);
            float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
            new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderPx / 2f, ring);
        }
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HeadImageTransform && ((HeadImageTransform) o).borderPx == borderPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + borderPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        messageDigest.update(ByteBuffer.allocate(4).putInt(borderPx).array());
    }
}

/*
 * Rounds an image's corners for Glide. transform paints the source through a bitmap shader into a
 * pooled bitmap of the same size, covering only a rounded rectangle inset by the margin, so the
 * corners and the margin stay transparent. The radius and the margin go into the disk cache key,
 * equals and hashCode, so Glide reuses a cached result only for the same pair.
 */
package com.solvano.lib.view.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the image with the given radius (px), drawn
 * inset by margin (px) on every side, the margin left transparent.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Prefix of the cache key and part of the hash; changing it stops earlier disk-cached results
     * from matching.
     */
    private static final String ID = "com.solvano.lib.view.transformation.RoundedCornersTransformation";

    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source size rather than outWidth and outHeight, and ARGB_8888 with
        // alpha lets the unpainted margin and corners stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps source pixels one to one from the canvas origin, with no scaling. With a
        // margin of 10 on a 100 by 100 image, the rect spans 10 to 90 and shows source pixels 10
        // to 90, so the margin crops the edges rather than shrinking the picture.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // Detaches the canvas from result before result is handed back.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With radius 8 and margin 0 the digest gets ID followed by "8,0". The comma keeps radius
        // 1, margin 12 apart from radius 11, margin 2.
        messageDigest.update((ID + radius + "," + margin).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        // Equal objects give equal hashes. Different pairs may share one: radius 1, margin 0 and
        // radius 0, margin 100 both add 1000. equals still tells them apart.
        return ID.hashCode() + radius * 1000 + margin * 10;
    }
}

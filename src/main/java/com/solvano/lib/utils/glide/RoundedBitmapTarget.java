/*
 * Glide target that takes a loaded bitmap, wraps it in a RoundedBitmapDrawable and puts it into an
 * ImageView. The view is held only weakly, so a load that finishes after the view is collected
 * does nothing. The radius given to a constructor is stored and is passed through
 * DensityUtils.dp2px when the bitmap is shown.
 */
package com.solvano.lib.utils.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.solvano.lib.utils.DensityUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

public class RoundedBitmapTarget extends SimpleTarget {

    private WeakReference<ImageView> imageRef;
    @Px
    private int cornerRadius;

    public RoundedBitmapTarget(ImageView imageView, @Px int radius) {
        imageRef = new WeakReference<>(imageView);
        cornerRadius = radius;
    }

    /**
     * Passes a fixed width and height to SimpleTarget, so Glide delivers the bitmap at that size
     * instead of the default.
     */
    public RoundedBitmapTarget(int width, int height, ImageView imageView, @Px int radius) {
        super(width, height);
        imageRef = new WeakReference<>(imageView);
        cornerRadius = radius;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // The raw SimpleTarget type hands over an Object. The cast assumes the request was built
        // to decode a Bitmap; any other resource type throws ClassCastException here.
        showRoundedBitmap((Bitmap) resource, transition);
    }

    public void showRoundedBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        ImageView imageView = imageRef.get();
        if (imageView != null) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getContext().getResources(), resource);
            drawable.setCircular(true);
            drawable.setCornerRadius(DensityUtils.dp2px(cornerRadius));
            imageView.setImageDrawable(drawable);
        }
    }
}

package com.solvano.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmaps to and from bytes and Base64. Scaling and decoding files are ImageUtils'.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The image a Base64 text holds, with or without a "data:image/...;base64," head; null when
     * it holds none.
     */
    public static Bitmap base64ToBitmap(String base64) {
        String data = base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap toBitmap(String base64) {
        return base64ToBitmap(base64);
    }

    /**
     * The bitmap as PNG bytes; with recycle set the bitmap is recycled afterwards.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}

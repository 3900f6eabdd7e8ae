package com.altevia.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/** Makes QR codes to show, such as the user's own invitation code. */
public final class QrCodeUtils {

    private static final int DEFAULT_SIZE = 480;

    private QrCodeUtils() {
    }

    /** Shows the text as a QR code in the view, as wide as the view is laid out to be. */
    public static void createQrCode(ImageView view, String content) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int size = Math.max(view.getWidth(), params == null ? 0 : Math.max(params.width, params.height));
        try {
            view.setImageBitmap(encode(content, size > 0 ? size : DEFAULT_SIZE));
        } catch (WriterException e) {
            Log.w("QrCodeUtils", "content too long for a QR code", e);
        }
    }

    /** A square black-on-white QR code of the text (UTF-8), with a one-module quiet zone. */
    static Bitmap encode(String content, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}

/*
 * Image cropper view in which imageMatrix holds the picture's placement. Drag in onTouchEvent and
 * pinch in the scale listener change it, fitToFrame resets it when the bitmap or size changes, and
 * keepFrameCovered corrects it after every gesture step. onSizeChanged computes the square frame
 * that onDraw masks around and getCutBitmap crops to, redrawing the bitmap with the same matrix.
 */
package com.solvano.lib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Avatar cropper: a square frame in the middle of the view, the area outside it dimmed. The
 * picture is dragged with one finger and zoomed with two, and always covers the frame.
 * {@link #getCutBitmap} writes what the frame shows to a JPEG file.
 */
public class CutImageView extends AppCompatImageView {

    /**
     * Single source of the picture's placement, shared by the display, the gestures and the crop.
     */
    private final Matrix imageMatrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float lastX;
    private float lastY;

    public CutImageView(Context context) {
        this(context, null);
    }

    public CutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed for setImageMatrix to place the picture; other types let
        // the view rescale it.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(ViewUtils.toDp(context, 1));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the fingers' focus keeps the point under them still;
                // keepFrameCovered then undoes any zoom-out or shift that would uncover the frame.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fitToFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame is a square on the shorter side, inset by ViewUtils.toDp(getContext(), 20) at
        // each end and centred both ways.
        float side = Math.min(w, h) - 2 * ViewUtils.toDp(getContext(), 20);
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitToFrame();
    }

    /** Scales the picture to just cover the frame and centres it there. */
    private void fitToFrame() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger ratio makes both sides cover. A 400x200 bitmap in a 300x300 frame gets
        // max(0.75, 1.5) = 1.5, becoming 600x300, and is shifted so its centre meets the frame's,
        // overhanging 150 on each side.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2,
                frame.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(imageMatrix);
    }

    private void keepFrameCovered() {
        // bitmap is non-null here because onTouchEvent returns before feeding the detector when no
        // bitmap is set.
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        if (image.width() < frame.width() || image.height() < frame.height()) {
            // Example: a 200x150 image on a 300x300 frame grows by max(1.5, 2) = 2 to 400x300,
            // about the frame centre.
            float grow = Math.max(frame.width() / image.width(), frame.height() / image.height());
            imageMatrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(image);
        }
        // After growing, the image is at least as big as the frame, so at most one edge per axis
        // leaves a gap, and the shift pulls that edge back to the frame's.
        float dx = image.left > frame.left ? frame.left - image.left
                : image.right < frame.right ? frame.right - image.right : 0;
        float dy = image.top > frame.top ? frame.top - image.top
                : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The detector sees every event first, so isInProgress reflects the current pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                // The last point is updated even during a pinch, so the drag resumes without a
                // jump.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to a pointer that stays down: index 1 if
                // index 0 lifted, otherwise index 0.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        maskPath.rewind();
        // EVEN_ODD makes the frame rectangle a hole in the full-view rectangle, so only the
        // outside is dimmed.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRect(frame, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * Writes the part of the picture inside the frame, at screen size, to outputPath as a JPEG.
     *
     * @return the cropped picture, or null when there is none or the file could not be written
     */
    public Bitmap getCutBitmap(Activity activity, String outputPath) {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        Bitmap cut = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        // Shifting by the frame's corner and drawing with imageMatrix reproduces the on-screen
        // pixels, so the crop is frame-sized rather than at the bitmap's resolution.
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, imageMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return cut;
    }
}

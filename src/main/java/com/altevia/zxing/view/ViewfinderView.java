/*
 * onDraw draws nothing until the camera is open. Then it dims the area around the frame, draws the
 * corner marks, the sweep line and the hint. Last, it asks for the frame area to be redrawn 20 ms
 * later, which keeps the line moving. drawViewfinder puts the line back at the top and redraws;
 * setDescribe redraws with the new hint.
 */
package com.altevia.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.altevia.zxing.camera.CameraManager;

/**
 * Drawn over the camera preview: the scan frame (a centred square, the rest dimmed) with corner
 * marks, a line that sweeps it while scanning, and the screen's hint text below it.
 */
public final class ViewfinderView extends View {

    /**
     * Alpha 0x99 is 153 of 255, about 60 percent opaque black over the preview.
     */
    private static final int MASK_COLOR = 0x99000000;
    private static final int FRAME_COLOR = 0xFF1AAD19;
    private static final long ANIMATION_DELAY_MS = 20L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private CameraManager cameraManager;
    private String describe;
    /**
     * Distance in pixels of the sweep line below the frame's top edge; it wraps to 0 at the
     * frame's height.
     */
    private int lineOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /** The hint shown under the frame (none when null or empty). */
    public void setDescribe(String describe) {
        this.describe = describe;
        invalidate();
    }

    public void drawViewfinder() {
        lineOffset = 0;
        invalidate();
    }

    /** The centred square, five eighths of the view's shorter side, that the user aims at. */
    Rect frame() {
        // A 1080 by 1920 view gives side 1080*5/8 = 675, left (1080-675)/2 = 202 and top
        // (1920-675)/2 = 622.
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        // The same Rect is reused on every call, so a returned frame changes when frame() is
        // called again.
        frame.set(left, top, left + side, top + side);
        return frame;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Returning here also skips postInvalidateDelayed, so the animation stops until something
        // invalidates the view again.
        if (cameraManager == null || !cameraManager.isOpen()) {
            return;
        }
        Rect frame = frame();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four rectangles dim the strips above, left of, right of and below the frame, leaving the
        // frame itself clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        // Corner marks are a tenth of the frame's side and a sixth of that thick, at least 4 px:
        // side 675 gives corner 67 and thickness max(4, 11) = 11.
        int corner = frame.width() / 10;
        int thick = Math.max(4, corner / 6);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        int lineTop = frame.top + lineOffset;
        canvas.drawRect(frame.left + thick, lineTop, frame.right - thick, lineTop + thick / 2 + 1, paint);
        // The line moves a hundredth of the frame's height per frame, at least 1 px. Both max
        // calls keep the step and the modulus above zero before the view is laid out. At height
        // 675 the step is 6 px, so the line returns to the top after about 113 frames.
        lineOffset = (lineOffset + Math.max(1, frame.height() / 100)) % Math.max(1, frame.height());

        if (describe != null && !describe.isEmpty()) {
            paint.setColor(Color.WHITE);
            float textWidth = paint.measureText(describe);
            // Centred across the view, with its baseline two text sizes below the frame's bottom
            // edge.
            canvas.drawText(describe, (width - textWidth) / 2, frame.bottom + paint.getTextSize() * 2, paint);
        }
        // Only the frame area is redrawn every 20 ms; the mask and hint outside it keep what was
        // last drawn there.
        postInvalidateDelayed(ANIMATION_DELAY_MS, frame.left, frame.top, frame.right, frame.bottom);
    }
}

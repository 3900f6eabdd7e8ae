/*
 * The handler runs on the main looper and owns a HandlerThread named decode. Frame requests go to
 * decodeHandler on that thread, and the outcome of each frame comes back to this handler as a
 * message. The scanning flag decides whether a failed frame leads to another request. The
 * constructor starts the preview and asks for the first frame at once, so the CameraManager must
 * already be open on a surface. quitSynchronously is the only place the decode thread is stopped.
 */
package com.altevia.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.altevia.gfb.R;
import com.altevia.gfb.main.common.presenter.ScanningPresent;
import com.altevia.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan screen's decode loop: a preview frame goes to a decoding thread; a frame without a
 * code asks for the next one, a decoded code goes to the screen's handleDecode and the loop rests
 * until the screen sends R.id.restart_preview.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * DECODE is only ever sent to decodeHandler, and DECODE_FAILED only to this main-looper
     * handler.
     */
    private static final int DECODE = 1;
    private static final int DECODE_FAILED = 2;

    private final ScanningPresent fragment;
    private final CameraManager cameraManager;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    /**
     * True from a frame request until a code is decoded or quitSynchronously runs; a DECODE_FAILED
     * that arrives after either sees false and asks for no new frame.
     */
    private boolean scanning;

    public CaptureActivityHandler(ScanningPresent fragment, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.cameraManager = cameraManager;
        // The hints go into a fresh EnumMap, so the caller's map is never changed. Formats and
        // character set are put after putAll, so they win: with baseHints holding CHARACTER_SET
        // ISO-8859-1 and characterSet UTF-8, the reader gets UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // The reader is captured only by decodeHandler, so it is used on the decode thread alone.
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(cameraManager.buildLuminanceSource(data, width, height)));
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame (or a frame of the wrong size): try the next one
        } finally {
            // Runs whether the decode returned or threw, so no state from one frame is carried
            // into the next.
            reader.reset();
        }
        if (result != null) {
            // This method runs on the decode thread; sending to this handler moves the result back
            // onto the main looper.
            Message.obtain(this, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(this, DECODE_FAILED).sendToTarget();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // Cleared before handleDecode, so a DECODE_FAILED still queued is ignored; the loop
            // waits for restart_preview.
            scanning = false;
            fragment.handleDecode((Result) message.obj, null, 1f);
        } else if (message.what == DECODE_FAILED && scanning) {
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /** Stops the preview and the decoding thread; no result arrives after this returns. */
    public void quitSynchronously() {
        scanning = false;
        cameraManager.stopPreview();
        // quit stops the looper, and join waits up to 500 ms for a decode in progress to finish.
        // The removeMessages calls below then drop anything it posted before stopping.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // Keeps the caller's interrupt status instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.restart_preview);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // A restart_preview while a frame is already requested does nothing, so no second request
        // overlaps the first.
        if (!scanning) {
            scanning = true;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
            fragment.drawViewfinder();
        }
    }
}

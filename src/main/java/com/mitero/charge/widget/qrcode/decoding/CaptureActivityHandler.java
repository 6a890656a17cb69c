package com.mitero.charge.widget.qrcode.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mitero.charge.act.charge.connect.ActChargeQRcode;
import com.mitero.charge.widget.qrcode.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan of ActChargeQRcode: starts the preview and decodes preview frames with zxing on a
 * background thread, one frame at a time, until one holds a code (QR codes unless other formats are
 * given); that result goes to handleDecode.
 */
public final class CaptureActivityHandler extends Handler {
    /**
     * DECODE goes to the decode thread; DECODED and NOT_FOUND come back to this handler.
     */
    private static final int DECODE = 1, DECODED = 2, NOT_FOUND = 3;
    private final ActChargeQRcode activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decodeHandler;

    public CaptureActivityHandler(ActChargeQRcode activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Without given formats, only QR codes are looked for.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats != null ? decodeFormats : EnumSet.of(BarcodeFormat.QR_CODE));
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        // The thread is started first because getLooper returns null for a thread that has not
        // started.
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
                return true;
            }
        });
        // The preview starts first, since a one-shot frame request is answered only while the
        // preview runs.
        CameraManager.get().startPreview();
        activity.drawViewfinder();
        CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
    }

    /**
     * On the decode thread: the whole frame is searched (a QR code reads in any orientation).
     */
    private void decode(byte[] data, int width, int height) {
        try {
            // Only the frame's luminance plane is read, uncropped and unmirrored.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
            // Posted to this handler, so handleDecode runs on its thread, not on the decode
            // thread.
            obtainMessage(DECODED, result).sendToTarget();
        } catch (ReaderException e) {
            // Any ReaderException (no code, bad checksum, bad format) leads to asking for another
            // frame.
            sendEmptyMessage(NOT_FOUND);
        } finally {
            // The reader's state is reset after every frame, found or not.
            reader.reset();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DECODED) {
            activity.handleDecode((Result) message.obj, null);
        } else {
            // After DECODED no frame is requested, so scanning stops at the first result.
            CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * Stops the preview and waits for the decode thread to end.
     */
    public void quitSynchronously() {
        CameraManager.get().stopPreview();
        // quit drops decode messages not yet started; join waits out a decode already running.
        decodeThread.quit();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
        // Drops results posted before the thread ended, so handleDecode is not called after this.
        removeCallbacksAndMessages(null);
    }
}

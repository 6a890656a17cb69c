package com.mitero.charge.widget.qrcode.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the scan screen: opens it onto the preview surface (portrait, continuous focus
 * where offered), starts and stops the preview and hands single preview frames to a handler.
 */
public final class CameraManager {
    private static CameraManager cameraManager;
    private static Camera camera;

    public static void init(Context context) {
        // Calling this again does nothing; get() returns null until it has run.
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * The open camera, or null while the driver is closed.
     */
    public static Camera getCamera() {
        return camera;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second open keeps the first camera and its surface.
        if (camera == null) {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            // Rotates the preview for a portrait screen.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only where the camera lists it; otherwise the default focus
            // mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            // Cleared so the next openDriver opens the camera again.
            camera = null;
        }
    }

    public void startPreview() {
        // An open camera is needed; startPreview, stopPreview and requestPreviewFrame throw
        // without one.
        camera.startPreview();
    }

    public void stopPreview() {
        // Drops a pending one-shot request, so no frame arrives after the preview stops.
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
    }

    /**
     * Sends the next preview frame (NV21 bytes) to the handler as message `what`, with the frame's
     * width and height in arg1 and arg2.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        // One frame per call; the caller must ask again for each further frame.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }
}

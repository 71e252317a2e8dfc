package com.melrefen.airlines.ui.trips.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Drives the device camera (android.hardware.Camera) for the flight live-camera screen: shows the
 * preview in a SurfaceView, switches between the back and front cameras, toggles the torch, and
 * takes a picture, which it writes to the given path and hands to the listener as a bitmap. A camera
 * that cannot be opened asks the listener to retry (after the permission check).
 */
public class CameraHelper implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** What the screen hears from the camera. */
    public interface OnCameraHelperListener {
        void onPreviewFrame(byte[] data, Camera camera);

        void onFlashStateChanged(boolean isFlashOpen, Camera camera);

        void onPhotoCaptured(String path, Bitmap photo);

        void onCameraRetry();
    }

    private final Activity activity;
    private SurfaceView surfaceView;
    private OnCameraHelperListener listener;
    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean flashOn;
    private boolean surfaceReady;

    private CameraHelper(Activity activity) {
        this.activity = activity;
    }

    /** A helper for this screen; each screen gets its own. */
    public static CameraHelper getInstance(Activity activity) {
        return new CameraHelper(activity);
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.getHolder().addCallback(this);
    }

    public void setOnCameraHelperListener(OnCameraHelperListener listener) {
        this.listener = listener;
    }

    /** Opens the current camera and starts the preview; a failure asks the listener to retry. */
    public void startCamera() {
        releaseCamera();
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            camera.setPreviewCallback(this);
            if (surfaceReady && surfaceView != null) {
                camera.setPreviewDisplay(surfaceView.getHolder());
                camera.startPreview();
            }
            applyFlash();
        } catch (RuntimeException | IOException e) {
            releaseCamera();
            if (listener != null) listener.onCameraRetry();
        }
    }

    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        flashOn = false;
        startCamera();
    }

    public void toggleFlash() {
        flashOn = !flashOn;
        applyFlash();
        if (listener != null) listener.onFlashStateChanged(flashOn, camera);
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    /** Takes a picture, saves the JPEG to photoPath and reports it; the preview then resumes. */
    public void takePicture(final String photoPath) {
        if (camera == null) {
            if (listener != null) listener.onCameraRetry();
            return;
        }
        camera.takePicture(null, null, (data, cam) -> {
            try (FileOutputStream out = new FileOutputStream(photoPath)) {
                out.write(data);
            } catch (IOException ignored) {
                // The bitmap is still delivered; only the file copy is missing.
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (listener != null && bitmap != null) listener.onPhotoCaptured(photoPath, bitmap);
            cam.startPreview();
        });
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void applyFlash() {
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException ignored) {
            // A camera without a flash keeps its mode.
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (listener != null) listener.onPreviewFrame(data, camera);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                if (listener != null) listener.onCameraRetry();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }
}

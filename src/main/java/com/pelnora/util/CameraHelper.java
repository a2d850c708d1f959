package com.pelnora.util;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview on a SurfaceTexture, and releases it.
 */
public class CameraHelper {

    private Camera camera;
    private SurfaceTexture previewTexture;

    /** Opens the back camera turned to the activity's display; null when it can't be opened. */
    public Camera openCamera(Activity activity) {
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
        int degrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
        if (previewTexture != null) {
            startPreview(previewTexture);
        }
        return camera;
    }

    public void startPreview(SurfaceTexture texture) {
        previewTexture = texture;
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Starts the preview again after a picture stopped it. */
    public void restartPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}

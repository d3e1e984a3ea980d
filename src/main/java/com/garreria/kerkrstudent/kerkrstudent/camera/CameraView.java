/*
 * Owns the android.hardware.Camera behind the preview surface. It opens the camera when the
 * surface appears, releases it when the surface goes, and records in the key-value store whether a
 * capture may start. CameraContainer reaches the camera field directly to take pictures and calls
 * startPreview afterward.
 */
package com.garreria.kerkrstudent.kerkrstudent.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;

/**
 * The camera preview. Once it runs, a picture may be taken (PrefKeys.safeToTakePicture); not
 * before, nor once its surface is gone.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    public enum FlashMode { ON, OFF }

    /**
     * Null before the surface exists, after a failure to open and after the surface is destroyed;
     * it is package-private so that CameraContainer can call takePicture on it.
     */
    Camera camera;

    public CameraView(Context context) {
        super(context);
        getHolder().addCallback(this);
        // Cleared at construction, so a flag left true by an earlier view cannot allow a capture
        // before this preview starts.
        new KeyValueStorage(context).setBoolean(PrefKeys.safeToTakePicture, false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            startPreview();
        } catch (Exception e) {
            // Any failure leaves camera null, so takePicture and setFlashMode do nothing and the
            // flag stays false.
            camera = null;
        }
    }

    void startPreview() {
        camera.startPreview();
        // Set only after startPreview returns, so a start that throws leaves the flag false.
        new KeyValueStorage(getContext()).setBoolean(PrefKeys.safeToTakePicture, true);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        new KeyValueStorage(getContext()).setBoolean(PrefKeys.safeToTakePicture, false);
    }

    void setFlashMode(FlashMode mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode == FlashMode.ON ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }
}

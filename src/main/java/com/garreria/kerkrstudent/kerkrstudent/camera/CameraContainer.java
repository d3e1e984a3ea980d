/*
 * Wraps a CameraView in a frame layout and drives its capture. takePicture asks the camera for a
 * JPEG, writes it to a timestamped file in the folder that FileOperateUtil gives for rootPath,
 * decodes it for the listener, then restarts the preview. setRootPath has to come before a picture
 * is taken, because the callback builds the file path from it.
 */
package com.garreria.kerkrstudent.kerkrstudent.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.garreria.kerkrstudent.kerkrstudent.util.FileOperateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Holds the preview and saves each picture taken as a .jpg under its root path.
 */
public class CameraContainer extends FrameLayout {
    public interface TakePictureListener {
        void onPictureTaken(Bitmap bitmap);

        void onThumbnailReady(Bitmap bitmap, boolean isFrontCamera);
    }

    private final CameraView cameraView;
    private String rootPath;

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraView = new CameraView(context);
        addView(cameraView);
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setFlashMode(CameraView.FlashMode mode) {
        cameraView.setFlashMode(mode);
    }

    public void takePicture(final TakePictureListener listener) {
        // With no open camera the call does nothing and the listener is never called.
        if (cameraView.camera == null) return;
        cameraView.camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                File file = new File(FileOperateUtil.getFolderPath(getContext(), rootPath), System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    // A failed write removes the partial file, but the listener is still given the
                    // decoded bitmap.
                    file.delete();
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                listener.onPictureTaken(bitmap);
                // The thumbnail is always reported as taken by the back camera.
                listener.onThumbnailReady(bitmap, false);
                // Taking a picture stops the preview, so it is started again here.
                cameraView.startPreview();
            }
        });
    }
}

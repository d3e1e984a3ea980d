/*
 * Links an image load to the loading dialog of ShowPhotoActivity. Starting a load opens the
 * dialog, and a load that fails or completes closes it.
 */
package com.garreria.kerkrstudent.kerkrstudent.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the loading dialog while the photo loads.
 */
class PhotoLoadingListener extends SimpleImageLoadingListener {
    private final ShowPhotoActivity activity;

    PhotoLoadingListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.showLoading();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure closes the dialog as well as success does, so it does not stay up over a photo
        // that never arrives.
        activity.hideLoading();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.hideLoading();
    }
}

/*
 * Sums the bytes of all files under the given directories on a background thread. It then writes
 * the formatted total into the text view on the main thread.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.os.AsyncTask;
import android.widget.TextView;

import java.io.File;

/**
 * Adds up the size of a directory off the main thread and shows it in a TextView.
 */
public class GetDiskCacheSizeTask extends AsyncTask<File, Void, Long> {
    private final TextView sizeText;

    public GetDiskCacheSizeTask(TextView sizeText) {
        this.sizeText = sizeText;
    }

    @Override
    protected Long doInBackground(File... dirs) {
        long size = 0;
        for (File dir : dirs) size += size(dir);
        return size;
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // A plain file has no children, so its own length is returned. A path that does not exist
        // gives 0.
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += size(child);
        return size;
    }

    @Override
    protected void onPostExecute(Long size) {
        // onPostExecute runs on the main thread, so the view can be updated here.
        sizeText.setText(StrUtil.getSizeDesc(size));
    }
}

/*
 * Shrinks photos by power-of-two sampling at decode time, and rescales bitmaps to an exact size
 * with a matrix.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

public class BitmapUtils {

    // Longest side of a photo loaded for upload.
    private static final int MAX_SIDE = 800;

    /**
     * Loads the photo at path, halved until its longest side is at most MAX_SIDE.
     */
    public static Bitmap compressBmpFromBmp(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // For example, a 3000x2000 photo: 3000 and then 1500 are above 800, but 750 is not, so the
        // sample is 4 and the result is about 750x500.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A copy of the bitmap scaled to width x height.
     */
    public static Bitmap scale(Bitmap bitmap, float width, float height) {
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the aspect ratio is not kept. For example, 400x200
        // scaled to 100x100 uses factors 0.25 and 0.5.
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

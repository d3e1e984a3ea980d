/*
 * Holds one static download folder under the private files directory, created by init.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;

import java.io.File;

/**
 * The app's download directory, set up once at start.
 */
public class DirectoryManager {
    /**
     * Stays null until init runs, so getDirectory must only be called after it.
     */
    private static File directory;

    public static void init(Context context) {
        directory = new File(context.getFilesDir(), "download");
        directory.mkdirs();
    }

    public static File getDirectory() {
        return directory;
    }
}

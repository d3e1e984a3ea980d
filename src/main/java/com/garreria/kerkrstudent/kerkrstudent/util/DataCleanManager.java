/*
 * Deletes everything under the app's cache directory but keeps the directory itself, by walking it
 * depth-first.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;

import java.io.File;

/**
 * Empties the app's cache directory, where the image loader keeps its disk cache.
 */
public class DataCleanManager {
    public static void cleanCache() {
        delete(MyApplication.getContext().getCacheDir(), false);
    }

    private static void delete(File file, boolean self) {
        // listFiles returns null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            // Children are deleted first because File.delete cannot remove a directory that still
            // has entries.
            for (File child : children) delete(child, true);
        }
        if (self) file.delete();
    }
}

/*
 * Reports and clears the combined size of the app's internal and external cache directories,
 * walking each tree recursively.
 */
package com.garreria.kerkrstudent.kerkrstudent.helper.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The app's cache directories, internal and external.
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        // A null external cache directory counts as 0, so the sum still works without external
        // storage.
        return Formatter.formatFileSize(context, size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    /**
     * A null file counts 0, and a plain file (listFiles null) counts its length; a directory sums
     * its children, so one holding files of 100 and 200 bytes counts 300.
     */
    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    // Empties the directory and keeps it.
    private static void delete(File dir) {
        // A null directory, or a plain file, has no children and is left alone.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before each is deleted, because File.delete fails on a
                // directory that still has entries.
                delete(child);
                child.delete();
            }
        }
    }
}

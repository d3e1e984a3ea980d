/*
 * Creates folders under the private files directory, lists the files in a folder by suffix with
 * the newest first, and deletes files by path.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Files of the camera screens, kept under the app's own files directory.
 */
public class FileOperateUtil {
    public static String getFolderPath(Context context, String relDir) {
        File folder = new File(context.getFilesDir(), relDir);
        // mkdirs leaves an existing folder alone, so repeated calls are harmless.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /** The files of folder whose names end in suffix, the newest first. */
    public static List<File> listFiles(String folder, String suffix) {
        File[] files = new File(folder).listFiles();
        List<File> list = new ArrayList<>();
        // A missing folder makes listFiles return null, which is read as empty. Suffix matching is
        // case-sensitive, so ".jpg" skips "A.JPG".
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith(suffix)) list.add(file);
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a sorts by descending modification time.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return list;
    }

    public static boolean deleteSourceFile(String path, Context context) {
        // Returns false when the file is absent or could not be removed.
        return new File(path).delete();
    }
}

/*
 * Static helpers that reach the application through the current process instead of a passed
 * Context. Location lookups reread and reparse the bundled JSON on every call. The photo, share
 * and picture files all live in named directories that createDir makes on demand, and each file is
 * named by an id or a time plus .jpg.
 */
package com.garreria.kerkrstudent.kerkrstudent.common.util;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Environment;

import com.garreria.kerkrstudent.kerkrstudent.bean.LocationBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The app's files: the provinces and cities it ships (assets/location.json), homework photos kept
 * by their photo id, share pictures, and camera pictures.
 */
public class FileUtils {

    /**
     * Returns the process's Application, so every helper here works without a Context argument.
     */
    private static Context context() {
        return ActivityThread.currentApplication();
    }

    public static ArrayList<LocationBean> loadLocations() {
        try (InputStreamReader reader = new InputStreamReader(context().getAssets().open("location.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<ArrayList<LocationBean>>() {
            }.getType());
        } catch (IOException e) {
            // A missing or unreadable asset yields an empty list, so the lookups then return null.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * The province and city names of the codes, or null when the city is not one of that
     * province's.
     */
    public static LocationBean.LocationPair getLocationPair(String provinceCode, String cityCode) {
        // Parses the whole file on each call; ids are compared with equals, so a null code matches
        // nothing and the result is null.
        for (LocationBean province : loadLocations()) {
            if (province.getId().equals(provinceCode)) {
                for (LocationBean.CityBean city : province.getCity()) {
                    if (city.getId().equals(cityCode)) {
                        return new LocationBean.LocationPair(province.getName(), city.getName());
                    }
                }
            }
        }
        return null;
    }

    /**
     * Gives the same result as getLocationPair under another name.
     */
    public static LocationBean.LocationPair findLocationPair(String provinceCode, String cityCode) {
        return getLocationPair(provinceCode, cityCode);
    }

    /**
     * The directory of that name under the app's external files (internal ones without external
     * storage), made if missing.
     */
    public static File createDir(String name) {
        File dir = context().getExternalFilesDir(name);
        // getExternalFilesDir returns null when shared storage is unavailable, so the directory
        // falls back to internal files.
        if (dir == null) {
            dir = new File(context().getFilesDir(), name);
        }
        // The result of mkdirs is ignored, since it is false for a directory that already exists.
        dir.mkdirs();
        return dir;
    }

    /**
     * The homework photo kept on this device under its photo id, or null.
     */
    public static File getPhotoFile(String photoId) {
        return existing(createDir("photo"), photoId);
    }

    public static File findLocalPhoto(String photoId) {
        return getPhotoFile(photoId);
    }

    /**
     * The share picture saved before for this photo id, or null.
     */
    public static File getShareFile(String photoId) {
        return existing(createDir("share"), photoId);
    }

    public static File createShareFile(String photoId) {
        return new File(createDir("share"), photoId + ".jpg");
    }

    /**
     * A new file for a camera picture, or null without external storage.
     */
    public static File createImageFile() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        // Named IMG_ plus the current time in milliseconds plus .jpg; only the path is built, and
        // no file is created here.
        return new File(createDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Photo id 42 maps to 42.jpg in the given directory; null is returned instead of a path to a
     * missing file.
     */
    private static File existing(File dir, String photoId) {
        File file = new File(dir, photoId + ".jpg");
        return file.exists() ? file : null;
    }
}

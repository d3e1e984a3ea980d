/*
 * Reads and writes typed settings in the default SharedPreferences, fetched fresh on every call.
 * Writes use apply, so readers in this process see the new value at once while the disk write
 * happens later. The generic get and put pick the stored type from the runtime class of the
 * default or the value. A key must therefore be read with a default of the same type it was
 * written with.
 */
package com.garreria.kerkrstudent.kerkrstudent.util.common;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App settings in the default SharedPreferences, which SettingsFragment's preference screen also
 * writes. Callers pass no Context, so the running Application is used.
 */
public class SpUtils {

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(ActivityThread.currentApplication());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    /** Reads the value stored under the default's type (Boolean, Integer, Float, Long, String). */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        Object value;
        // A Boolean default reads a boolean, and so on for the other types. Anything else, null
        // included, reads a string, so a Double default throws ClassCastException. Reading a key
        // stored under a different type also throws ClassCastException.
        if (defValue instanceof Boolean) {
            value = sp().getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp().getInt(key, (Integer) defValue);
        } else if (defValue instanceof Float) {
            value = sp().getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            value = sp().getLong(key, (Long) defValue);
        } else {
            value = sp().getString(key, (String) defValue);
        }
        // This cast is unchecked, and T follows the default, so get("k", 0) returns an Integer.
        return (T) value;
    }

    /** Stores the value under its own type, as {@link #get} reads it back. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as their toString text, so a Double 1.5 becomes "1.5" and can
            // only be read back with a String default. A null is written as a null string, which
            // SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}

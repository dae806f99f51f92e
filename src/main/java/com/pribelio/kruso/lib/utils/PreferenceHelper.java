/*
 * Reads and writes the default SharedPreferences, fetched anew from the application context on
 * each call. The static methods cover strings and booleans; put and get on the single instance
 * store and read a value by its Java type. Writes use apply, so they show in memory at once and
 * reach disk in the background.
 */
package com.pribelio.kruso.lib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pribelio.kruso.lib.BaseApplication;

/**
 * The app's settings store: the default SharedPreferences of the application context, so the
 * settings screens and the code read the same values.
 */
public class PreferenceHelper {

    /**
     * Created eagerly; it holds no state of its own, since every call fetches prefs again.
     */
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    /** The stored string, or "" when none is stored. */
    public static String getString2(String key) {
        return prefs().getString(key, "");
    }

    public static void putString2(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    /** Stores an Integer, Long, Boolean, Float or String under its own type. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any value that isn't one of the four types is stored as its toString text; null is
            // passed as null, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** The value stored under key read as type, or defaultValue when nothing is stored. */
    public Object get(String key, Class<?> type, Object defaultValue) {
        SharedPreferences prefs = prefs();
        // defaultValue is returned only for a missing key, so the zero defaults below are never
        // used.
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        // type must match how the value was stored: reading an Integer-stored key as Long makes
        // SharedPreferences throw ClassCastException. Any other type, String included, reads a
        // string.
        if (type == Long.class) {
            return prefs.getLong(key, 0L);
        } else if (type == Integer.class) {
            return prefs.getInt(key, 0);
        } else if (type == Boolean.class) {
            return prefs.getBoolean(key, false);
        } else if (type == Float.class) {
            return prefs.getFloat(key, 0f);
        }
        return prefs.getString(key, null);
    }
}

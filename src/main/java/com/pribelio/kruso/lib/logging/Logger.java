/*
 * Thin wrappers over android.util.Log. log, logDefault and logWithTag all end in debug, and the
 * first two use the fixed tag.
 */
package com.pribelio.kruso.lib.logging;

import android.util.Log;

/** The app's log, written to logcat. */
public class Logger {

    private static final String TAG = "Kruso";

    public static void debug(String tag, String message) {
        // String.valueOf turns a null message into the text null.
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logWithTag(String tag, String message) {
        debug(tag, message);
    }

    public static void logDefault(String message) {
        debug(TAG, message);
    }

    public static void log(String message) {
        debug(TAG, message);
    }
}

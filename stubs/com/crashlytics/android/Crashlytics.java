// Stand-in for Crashlytics (Fabric, not served): reports nothing, only logs.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Like Crashlytics, this prints to logcat, but it keeps nothing for a report.
     */
    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.d(TAG, "exception", throwable);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, key + " = " + value);
    }
}

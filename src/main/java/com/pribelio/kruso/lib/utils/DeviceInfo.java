package com.pribelio.kruso.lib.utils;

import android.os.Build;

/**
 * Describes the device for analytics.
 */
public class DeviceInfo {

    /**
     * Maker, model and Android version, for example "Google Pixel 3 (Android 11, API 30)".
     */
    public static String getDeviceDescription() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ", API " + Build.VERSION.SDK_INT + ")";
    }
}

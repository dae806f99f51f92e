/*
 * Reads the Build constants on each call and joins them with spaces.
 */
package com.pribelio.kruso.lib.utils;

import android.os.Build;

public class DeviceInfo {

    /** Maker, model and Android version, for reports about what a device lacks. */
    public static String getDeviceDescription() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}

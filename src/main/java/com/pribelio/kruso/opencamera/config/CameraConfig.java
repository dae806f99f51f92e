/*
 * Keeps these settings in static fields, so every caller sees the values last set. applySettings
 * refreshes the 4K flag from the default preferences and reopens an idle camera, and
 * getWhiteBalanceName looks names up in two resource arrays.
 */
package com.pribelio.kruso.opencamera.config;

import android.content.Context;
import android.preference.PreferenceManager;

import com.pribelio.kruso.R;
import com.pribelio.kruso.opencamera.preview.Preview;

import java.util.Arrays;

/**
 * Camera settings shared by the record screen and the camera engine: what the device's memory
 * allows, the force-4K preference (R.xml.preferences) and the white balance names.
 */
public class CameraConfig {
    /**
     * The preference key under which the force-4K switch is stored.
     */
    public static final String KEY_FORCE_4K = "preference_force_video_4k";

    private static boolean largeHeapSupported;
    private static boolean highMemoryDevice;
    private static boolean force4K;

    public static void setLargeHeapSupported(boolean supported) {
        largeHeapSupported = supported;
    }

    public static void setHighMemoryDevice(boolean highMemory) {
        highMemoryDevice = highMemory;
    }

    /**
     * Recording is forced to 3840x2160 only when the preference is on and the device has the
     * memory for it.
     */
    public static boolean isForce4K() {
        return force4K && highMemoryDevice;
    }

    /**
     * Clears only the flag held here; the stored preference keeps its value until applySettings
     * reads it again.
     */
    public static void clearForce4K() {
        force4K = false;
    }

    /**
     * Reads the stored preferences; an open, idle camera is reopened so that they take effect.
     */
    public static void applySettings(Preview preview, Context context) {
        // Defaults to false when the preference was never stored.
        force4K = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_FORCE_4K, false);
        // A camera that is recording is left alone; the flag is read again when the next recording
        // starts.
        if (preview.isCameraOpen() && !preview.isVideoRecording()) {
            preview.onPause();
            preview.onResume();
        }
    }

    /**
     * The shown name of a camera white balance value; a value without one is shown as it is.
     */
    public static String getWhiteBalanceName(Context context, String value) {
        // The arrays are parallel: the value at index i of white_balance_values has its name at
        // index i of white_balance_names.
        int index = Arrays.asList(context.getResources().getStringArray(R.array.white_balance_values)).indexOf(value);
        return index < 0 ? value : context.getResources().getStringArray(R.array.white_balance_names)[index];
    }
}

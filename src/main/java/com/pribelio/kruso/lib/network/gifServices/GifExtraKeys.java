/*
 * Two fixed keys, each reachable through three getters that return the same string. An extra put
 * with one getter's key can be read back with any of the others.
 */
package com.pribelio.kruso.lib.network.gifServices;

/** The intent extras of the GIF pickers: the look they are opened with, and the GIF picked. */
public class GifExtraKeys {

    private static final String CONFIG = "gif_activity_config";
    private static final String RESULT = "gif_result";

    public static String getConfigKey() {
        return CONFIG;
    }

    public static String configExtra() {
        return CONFIG;
    }

    public static String configExtraKey() {
        return CONFIG;
    }

    public static String getResultKey() {
        return RESULT;
    }

    public static String resultExtra() {
        return RESULT;
    }

    public static String getExtraKey() {
        return RESULT;
    }
}

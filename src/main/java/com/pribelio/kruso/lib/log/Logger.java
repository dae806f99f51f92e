package com.pribelio.kruso.lib.log;

/** The log under the package newer callers use; it writes where lib.logging.Logger does. */
public class Logger {

    public static void log(String message) {
        com.pribelio.kruso.lib.logging.Logger.log(message);
    }

    public static void log(String tag, String message) {
        com.pribelio.kruso.lib.logging.Logger.debug(String.valueOf(tag), message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void logInfo(String tag, String message) {
        log(tag, message);
    }
}

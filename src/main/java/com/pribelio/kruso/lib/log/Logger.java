/*
 * Every call goes to logcat first. Then, once KrusoApp exists, it appends a timed line to that
 * day's file. debug and logInfo make the same call as log(tag, message).
 */
package com.pribelio.kruso.lib.log;

import com.pribelio.KrusoApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The log under the package newer callers use: it writes to logcat as lib.logging.Logger does,
 * and appends each line to the day's file, logs/yyyy-MM-dd.txt in the app's folder, which
 * LoggerActivity lists.
 */
public class Logger {

    public static void log(String message) {
        log("Kruso", message);
    }

    /**
     * synchronized keeps appends from threads of this process from interleaving within a file.
     */
    public static synchronized void log(String tag, String message) {
        com.pribelio.kruso.lib.logging.Logger.debug(String.valueOf(tag), message);
        KrusoApp app = KrusoApp.getInstance();
        // Before the app instance exists, the line reaches logcat only.
        if (app == null) return;
        Date now = new Date();
        File dir = new File(app.getSavePath(), "logs");
        dir.mkdirs();
        // Both stamps use the device's time zone, so a line written just after local midnight goes
        // to the next day's file.
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                    + " " + tag + ": " + message + "\n");
        } catch (IOException e) {
            // A failed write is reported to logcat and not thrown to the caller.
            com.pribelio.kruso.lib.logging.Logger.error("Logger", e.toString());
        }
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void logInfo(String tag, String message) {
        log(tag, message);
    }
}

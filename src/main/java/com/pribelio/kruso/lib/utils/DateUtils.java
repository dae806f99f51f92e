/*
 * Date and duration helpers built on TimeUnit, SimpleDateFormat with the US locale, and
 * String.format.
 */
package com.pribelio.kruso.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    /** Whole days from start to end; negative when end is earlier. */
    public static int daysBetween(long startMillis, long endMillis) {
        // toDays truncates toward zero: 36 hours gives 1, and minus 36 hours gives -1.
        return (int) TimeUnit.MILLISECONDS.toDays(endMillis - startMillis);
    }

    /** millis formatted in UTC, so a duration such as 65000 reads "01:05" with "mm:ss". */
    public static String formatUtcTime(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** A moment formatted in the device's time zone. */
    public static String formatLocalTime(long millis, String pattern) {
        // Uses the device's default time zone, unlike formatUtcTime.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    public static String formatCurrentTime(String pattern) {
        return formatLocalTime(System.currentTimeMillis(), pattern);
    }

    /** A duration as m:ss, or h:mm:ss from an hour on. */
    public static String formatDurationMillis(long millis) {
        // Milliseconds are dropped, so 59999 gives 0:59.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            // For example, 3725000 ms is 3725 s, giving 1:02:05. Below an hour, 65000 gives 1:05,
            // with the minutes unpadded.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}

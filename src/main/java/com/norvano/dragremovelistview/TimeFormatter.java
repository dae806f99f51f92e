/*
 * Formats milliseconds as mm:ss in UTC, so no zone offset is added; 125000 gives 02:05 and hours
 * are not shown.
 */
package com.norvano.dragremovelistview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {

    public static String formatDuration(long duration){
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return  dateFormat.format(new Date(duration));
    }
}

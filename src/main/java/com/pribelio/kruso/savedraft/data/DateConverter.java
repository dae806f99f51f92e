/*
 * Converts dates such as Draft.createDate to and from millisecond-precision text in the default
 * time zone, returning null for null input.
 */
package com.pribelio.kruso.savedraft.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateConverter {

    public static Date parseDate(String dateString) {
        Date result = null;
        if (dateString != null) {
            try {
                result=createDateFormat().parse(dateString);
            } catch (ParseException e) {
                // an unparseable date is returned as null
            }
        }
        return result;
    }

    public static String formatDate(Date date) {
        return (date == null) ? null : createDateFormat().format(date);
    }

    /**
     * A new SimpleDateFormat per call means no formatter instance is shared between threads; the
     * fixed English locale keeps the text layout the same across device settings.
     */
    private static DateFormat createDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
    }

}

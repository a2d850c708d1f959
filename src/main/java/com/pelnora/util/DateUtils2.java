package com.pelnora.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text, in the forms the date pickers use.
 */
public class DateUtils2 {

    /** Date and time to the minute, as the date picker reads and writes it. */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /** Time of day. */
    public static final String TIME_PATTERN = "HH:mm";

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** timestamp in milliseconds. */
    public static String formatDate(long timestamp, String pattern) {
        return formatDate(new Date(timestamp), pattern);
    }
}

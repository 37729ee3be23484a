/*
 * Converts between Date values and strings in one fixed pattern with milliseconds and a numeric
 * zone offset. It also formats epoch milliseconds with a caller's pattern and turns a GMT+08:00
 * timestamp string into display text. parse, format and toCurrentTimeZone share one
 * SimpleDateFormat per thread, created lazily by getSimpleDateFormat, because SimpleDateFormat
 * keeps mutable state. toCurrentTimeZone sets that instance's time zone, and the zone stays set
 * for later calls on the same thread.
 */
package com.hihonor.android.support.utils.common;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * DateTimeUtil
 *
 */
public class DateTimeUtil {
    private static final String TAG = "DateTimeUtil";
    /**
     * One formatter per thread, so threads never share a SimpleDateFormat instance.
     */
    private static ThreadLocal<SimpleDateFormat> localFormat = new ThreadLocal<>();

    private static SimpleDateFormat getSimpleDateFormat() {
        SimpleDateFormat dateFormat = localFormat.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            localFormat.set(dateFormat);
        }

        return dateFormat;
    }

    /**
     * parse
     *
     * @param date date
     * @return Date
     * @throws ParseException ParseException
     */
    public static Date parse(String date) throws ParseException {

        return getSimpleDateFormat().parse(date);
    }

    /**
     * format
     *
     * @param date date
     * @return String
     */
    public static String format(Date date) {
        return getSimpleDateFormat().format(date);
    }

    /**
     * stampToDate
     *
     * @param timeStamp time
     * @param pattern pattern
     * @return String
     */
    public static String stampToDate(long timeStamp, String pattern) {
        // A new formatter is built on each call, in the default locale and default time zone, so
        // the caller's pattern is never cached.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern,
                Locale.getDefault());
        Date d = new Date(timeStamp);
        return sdf.format(d);
    }

    /**
     * toCurrentTimeZone
     *
     * @param context context
     * @param date date
     * @return String
     */
    public static String toCurrentTimeZone(Context context, String date) {
        DateFormat strFormat = getSimpleDateFormat();
        // This changes the per-thread instance itself, not a copy.
        strFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            Date strDate = strFormat.parse(date);
            // On a null result or a ParseException the input string is returned unchanged, so
            // callers always get displayable text.
            if (strDate == null) {
                return date;
            }
            return DateUtils.formatDateTime(context, strDate.getTime(),
                    199189);
        } catch (ParseException e) {
            Log.e(TAG, "time pares fail. From GMT+08:00 to " + TimeZone.getDefault() + ";" + e.getMessage());
            return date;
        }
    }
}

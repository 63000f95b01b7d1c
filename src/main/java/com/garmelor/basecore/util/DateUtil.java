/*
 * Formats dates with the device locale, returns the current Unix time in seconds, and shows a date
 * or date-and-time picker that reports the chosen moment to a caller's listener.
 */
package com.garmelor.basecore.util;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and the date picker.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * @param pattern a SimpleDateFormat pattern, e.g. "yyyy-MM-dd"
     */
    public static String dateToSimpleString(Date date, String pattern) {
        // A new SimpleDateFormat is built on every call; the class is not thread-safe, so no
        // instance is shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @return the current time in whole seconds since 1970-01-01 UTC
     */
    public static long dateToUnixTimestamp() {
        // Integer division truncates, so 1500 ms past a second reads as 1 s.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Shows the picker; the chosen moment goes to the listener.
     *
     * @param onlyDate true to pick year, month and day only, false to pick the time of day too
     */
    public static void showTimePicker(Context context, boolean onlyDate, OnTimeSelectListener listener) {
        // The flags select year, month, day, hour, minute and second in that order; year, month
        // and day always show, seconds never show, and hour and minute show only when onlyDate is
        // false.
        new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, !onlyDate, !onlyDate, false})
                .build()
                .show();
    }
}

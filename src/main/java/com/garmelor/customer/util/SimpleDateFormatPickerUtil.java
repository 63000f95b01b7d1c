/*
 * Shows a two-tab date-and-time picker as a bottom sheet through one shared instance and reports
 * choices to the caller's listener. Each show call rebuilds the builder from the current time, so
 * the selectable range runs from now to 150 days ahead and nothing carries over between calls.
 */
package com.garmelor.customer.util;

import android.content.Context;

import com.garmelor.basecore.widget.singledateandtimepicker.dialog.DoubleDateAndTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SimpleDateFormatPickerUtil {

    /**
     * Eagerly created singleton. The constructor is private, so getInstance is the only way to
     * obtain it.
     */
    private static final SimpleDateFormatPickerUtil ourInstance = new SimpleDateFormatPickerUtil();
    /**
     * Replaced on every show call, so only the most recent builder is retained.
     */
    private DoubleDateAndTimePickerDialog.Builder doubleBuilder;

    public static SimpleDateFormatPickerUtil getInstance() {
        return ourInstance;
    }

    private SimpleDateFormatPickerUtil() {
    }

    public void show(Context context, DoubleDateAndTimePickerDialog.Listener listener) {
        Date currentTime = new Date();

        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        minDate.setTime(currentTime);
        // The upper bound is now plus 150 days in milliseconds: 150 × 86,400,000 = 12,960,000,000
        // ms.
        maxDate.setTime(new Date(currentTime.getTime() + TimeUnit.DAYS.toMillis(150)));
        Date minDateRange = minDate.getTime();
        Date maxDateRange = maxDate.getTime();

        // Minutes move in steps of 10 on a 24-hour clock, and the second tab may not precede the
        // first. The tabs start at now and at now plus one hour, and day labels use the default
        // locale.
        doubleBuilder = new DoubleDateAndTimePickerDialog.Builder(context)
                .bottomSheet()
                .mustBeOnFuture()
                .setIsAmPm(false)
                .minutesStep(10)
                .mustBeOnFuture()
                .minDateRange(minDateRange)
                .maxDateRange(maxDateRange)
                .dayFormatter(new SimpleDateFormat("MMM d日 EEE", Locale.getDefault()))
                .secondDateAfterFirst(true)
                .tab0Date(currentTime)
                .tab1Date(new Date(currentTime.getTime() + TimeUnit.HOURS.toMillis(1)))
                .title("Double")
                .tab0Text("Depart")
                .tab1Text("Return")
                .listener(listener);
        doubleBuilder.display();
    }
}

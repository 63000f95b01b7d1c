/*
 * Builder collects the options, and display() builds the dialog. The dialog's BottomSheetHelper
 * inflates the layout and calls init once it has loaded. init builds the day list and the three
 * wheels, clamps both dates, then selects tab 0. After that, dates[] is the single source of
 * truth. Every wheel change goes through onWheelChanged, which rebuilds the current tab's date
 * from all three wheels, clamps it and writes it back through showDate. selectTab only redisplays
 * a tab's stored date.
 */
package com.garmelor.basecore.widget.singledateandtimepicker.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garmelor.basecore.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet that picks two dates with times, one per tab (e.g. departure and return), on
 * wheels for the day, the hour and the minute. The button on the first tab moves to the second;
 * on the second it hands both dates to the Listener and closes.
 * <p>
 * Each date stays within the range (minDateRange..maxDateRange, not before now with
 * mustBeOnFuture) on the minutes step, and with secondDateAfterFirst the second date is not
 * before the first.
 */
public class DoubleDateAndTimePickerDialog {

    /**
     * ARGB text colours for the selected tab and the other tab.
     */
    private static final int COLOR_TAB_SELECTED = 0xFF3A7BF7;
    private static final int COLOR_TAB_NORMAL = 0xFF999999;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public interface Listener {
        void onDateSelected(List<Date> dates);
    }

    private final Builder builder;
    private final BottomSheetHelper bottomSheetHelper;
    /**
     * Holds one date per tab, indexed by tab number. After init, both dates always sit on the
     * minutes step and within their tab's range.
     */
    private final Date[] dates = new Date[2];
    private int currentTab;
    /**
     * Midnight of each day in the range. Wheel value i of dayPicker stands for days.get(i).
     */
    private final List<Date> days = new ArrayList<>();

    private TextView tvTab0;
    private TextView tvTab1;
    private TextView tvOk;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    private DoubleDateAndTimePickerDialog(Builder builder) {
        this.builder = builder;
        Date now = new Date();
        // Defaults: the first date is now and the second equals the first. Neither is clamped
        // until init runs.
        dates[0] = builder.tab0Date != null ? builder.tab0Date : now;
        dates[1] = builder.tab1Date != null ? builder.tab1Date : dates[0];
        bottomSheetHelper = new BottomSheetHelper(builder.context, R.layout.basecore_double_date_picker)
                .setListener(new BottomSheetHelper.Listener() {
                    @Override
                    public void onLoaded(View view) {
                        init(view);
                    }

                    @Override
                    public void onOpen() {
                    }

                    @Override
                    public void onClose() {
                    }
                });
    }

    private void display() {
        bottomSheetHelper.display();
    }

    private void init(View view) {
        ((TextView) view.findViewById(R.id.double_picker_title)).setText(builder.title);
        tvTab0 = (TextView) view.findViewById(R.id.double_picker_tab0);
        tvTab1 = (TextView) view.findViewById(R.id.double_picker_tab1);
        tvOk = (TextView) view.findViewById(R.id.double_picker_ok);
        dayPicker = (NumberPicker) view.findViewById(R.id.double_picker_day);
        hourPicker = (NumberPicker) view.findViewById(R.id.double_picker_hour);
        minutePicker = (NumberPicker) view.findViewById(R.id.double_picker_minute);
        tvTab0.setText(builder.tab0Text);
        tvTab1.setText(builder.tab1Text);

        // One wheel entry per calendar day of the whole range.
        Calendar day = Calendar.getInstance();
        // The day range starts at tab 0's minimum. Tab 1's minimum only ever raises that value, so
        // tab 1's days also fall in the list. For example, with mustBeOnFuture and no max, the
        // list runs from today to the same day next year.
        day.setTime(startOfDay(getMinDate(0)));
        Date last = startOfDay(getMaxDate());
        while (!day.getTime().after(last)) {
            days.add(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Keeps at least one label so setMaxValue never gets -1 when max is before min.
        // onWheelChanged and showDate ignore that empty case.
        String[] dayLabels = new String[Math.max(days.size(), 1)];
        Arrays.fill(dayLabels, "");
        for (int i = 0; i < days.size(); i++) {
            dayLabels[i] = builder.dayFormatter.format(days.get(i));
        }
        setupPicker(dayPicker, dayLabels);

        String[] hourLabels = new String[24];
        // These labels are only for display. The wheel value itself is the hour from 0 to 23, and
        // onWheelChanged reads it directly.
        SimpleDateFormat hourFormat = new SimpleDateFormat(builder.isAmPm ? "h a" : "HH", Locale.getDefault());
        Calendar hour = Calendar.getInstance();
        for (int i = 0; i < 24; i++) {
            hour.set(Calendar.HOUR_OF_DAY, i);
            hourLabels[i] = hourFormat.format(hour.getTime());
        }
        setupPicker(hourPicker, hourLabels);

        // The Builder ensures minutesStep divides 60. For example, a step of 15 gives labels 00,
        // 15, 30 and 45, and wheel value v means minute v*15.
        String[] minuteLabels = new String[60 / builder.minutesStep];
        for (int i = 0; i < minuteLabels.length; i++) {
            minuteLabels[i] = String.format(Locale.getDefault(), "%02d", i * builder.minutesStep);
        }
        setupPicker(minutePicker, minuteLabels);

        tvTab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0);
            }
        });
        tvTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tab 0 the button only moves on to tab 1. The listener is called only from tab
                // 1.
                if (currentTab == 0) {
                    selectTab(1);
                } else {
                    // Closes the sheet first, then passes a fixed-size list holding the first and
                    // second dates.
                    bottomSheetHelper.dismiss();
                    if (builder.listener != null) {
                        builder.listener.onDateSelected(Arrays.asList(dates[0], dates[1]));
                    }
                }
            }
        });
        // dates[0] is clamped first because tab 1's minimum can depend on it.
        dates[0] = clamp(dates[0], 0);
        dates[1] = clamp(dates[1], 1);
        // Also writes dates[0] into the wheels.
        selectTab(0);
    }

    private void setupPicker(NumberPicker picker, String[] labels) {
        // Displayed values are cleared before the range changes, because NumberPicker rejects a
        // max larger than its current label array.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // No wrapping, so scrolling past the last day cannot jump back to the first.
        picker.setWrapSelectorWheel(false);
        // Blocks the wheel's inner text field, so values come only from scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Any wheel triggers a full rebuild of the date from all three wheels.
                onWheelChanged();
            }
        });
    }

    private void selectTab(int tab) {
        currentTab = tab;
        tvTab0.setTextColor(tab == 0 ? COLOR_TAB_SELECTED : COLOR_TAB_NORMAL);
        tvTab1.setTextColor(tab == 1 ? COLOR_TAB_SELECTED : COLOR_TAB_NORMAL);
        tvOk.setText(tab == 0 ? R.string.basecore_next : R.string.basecore_ok);
        showDate(dates[tab]);
    }

    /**
     * Reads the wheels into the current tab's date, brings it back into range and shows the
     * result; a first date moved past the second one pushes the second along.
     */
    private void onWheelChanged() {
        if (days.isEmpty()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // days holds midnights, so setting the hour and minute leaves seconds and milliseconds at
        // 0.
        calendar.setTime(days.get(dayPicker.getValue()));
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue() * builder.minutesStep);
        // Clamping can move the chosen time. For example, with mustBeOnFuture at 10:07 and a step
        // of 15, choosing today at 09:00 gives 10:15, and showDate moves the wheels to match.
        dates[currentTab] = clamp(calendar.getTime(), currentTab);
        if (currentTab == 0) {
            // With secondDateAfterFirst, moving the first date later raises tab 1's minimum, so
            // the second date is pulled up to it.
            dates[1] = clamp(dates[1], 1);
        }
        showDate(dates[currentTab]);
    }

    private void showDate(Date date) {
        if (days.isEmpty()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding half a day before dividing rounds to the nearest day, so a 23- or 25-hour day
        // across a DST change still gives the right index. For example, 3 days minus 1 hour, plus
        // 12 hours, divided by 1 day, gives 3.
        int dayIndex = (int) ((startOfDay(date).getTime() - days.get(0).getTime() + DAY_MILLIS / 2) / DAY_MILLIS);
        dayPicker.setValue(Math.max(0, Math.min(days.size() - 1, dayIndex)));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        // Dates are clamped onto the step, so this division is exact.
        minutePicker.setValue(calendar.get(Calendar.MINUTE) / builder.minutesStep);
    }

    private Date getMinDate(int tab) {
        Date min = builder.minDate;
        // The future rule replaces any minDate that is earlier than now.
        if (builder.mustBeOnFuture && (min == null || min.before(new Date()))) {
            min = new Date();
        }
        // Only tab 1 with secondDateAfterFirst is bounded below by the first date.
        if (tab == 1 && builder.secondDateAfterFirst && dates[0] != null && (min == null || min.before(dates[0]))) {
            min = dates[0];
        }
        // With no bound at all, the minimum is time 0.
        return min != null ? min : new Date(0);
    }

    private Date getMaxDate() {
        if (builder.maxDate != null) {
            return builder.maxDate;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getMinDate(0));
        // Without maxDate, the range ends one year after tab 0's minimum.
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTime();
    }

    /**
     * Puts the date on the minutes step, within the tab's range: a date below the minimum moves
     * up to the first step at or after it, one above the maximum down to the last step before it.
     */
    private Date clamp(Date date, int tab) {
        long stepMillis = builder.minutesStep * 60L * 1000;
        // The minimum is rounded up and the maximum down, so both bounds land on the step.
        long min = ceil(getMinDate(tab).getTime(), stepMillis);
        long max = floor(getMaxDate().getTime(), stepMillis);
        long time = floor(date.getTime(), stepMillis);
        // If rounding leaves min above max, the result is min.
        return new Date(Math.max(min, Math.min(max, time)));
    }

    private static long floor(long time, long step) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int minutes = calendar.get(Calendar.MINUTE);
        // Works on the local Calendar's minute field, so steps line up with wall-clock minutes.
        // For example, with a step of 15, 10:37:20 becomes 10:30:00.
        calendar.set(Calendar.MINUTE, (int) (minutes - minutes % (step / 60000)));
        return calendar.getTimeInMillis();
    }

    private static long ceil(long time, long step) {
        long floor = floor(time, step);
        // 10:30:00 exactly stays as it is, while 10:30:01 floors to 10:30 and becomes 10:45.
        return floor < time ? floor + step : floor;
    }

    private static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static class Builder {
        private final Context context;
        private boolean mustBeOnFuture;
        private boolean isAmPm;
        private int minutesStep = 1;
        private Date minDate;
        private Date maxDate;
        /**
         * By default the day label is month-day followed by the weekday.
         */
        private SimpleDateFormat dayFormatter = new SimpleDateFormat("MM-dd EEE", Locale.getDefault());
        private boolean secondDateAfterFirst;
        private Date tab0Date;
        private Date tab1Date;
        private String title;
        private String tab0Text;
        private String tab1Text;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The dialog always opens as a bottom sheet; kept for the callers' chain.
         */
        public Builder bottomSheet() {
            return this;
        }

        public Builder mustBeOnFuture() {
            this.mustBeOnFuture = true;
            return this;
        }

        public Builder setIsAmPm(boolean isAmPm) {
            this.isAmPm = isAmPm;
            return this;
        }

        /**
         * @param minutesStep a divisor of 60
         */
        public Builder minutesStep(int minutesStep) {
            // Any value that does not divide 60 falls back to 1. For example, 7 becomes 1 and 20
            // stays 20.
            this.minutesStep = minutesStep > 0 && 60 % minutesStep == 0 ? minutesStep : 1;
            return this;
        }

        public Builder minDateRange(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder maxDateRange(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder dayFormatter(SimpleDateFormat dayFormatter) {
            this.dayFormatter = dayFormatter;
            return this;
        }

        public Builder secondDateAfterFirst(boolean secondDateAfterFirst) {
            this.secondDateAfterFirst = secondDateAfterFirst;
            return this;
        }

        public Builder tab0Date(Date tab0Date) {
            this.tab0Date = tab0Date;
            return this;
        }

        public Builder tab1Date(Date tab1Date) {
            this.tab1Date = tab1Date;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder tab0Text(String tab0Text) {
            this.tab0Text = tab0Text;
            return this;
        }

        public Builder tab1Text(String tab1Text) {
            this.tab1Text = tab1Text;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void display() {
            // Each call builds a new dialog with a fresh day list and dates taken from this
            // builder.
            new DoubleDateAndTimePickerDialog(this).display();
        }
    }
}

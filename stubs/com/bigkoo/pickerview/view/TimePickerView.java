/*
 * Stand-in for Android-PickerView's time picker (com.bigkoo.pickerview.view.TimePickerView): the
 * framework's date picker dialog, then its time picker dialog when hours or minutes are picked;
 * the chosen moment goes to the listener.
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean pickTime;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean pickTime) {
        this.context = context;
        this.listener = listener;
        this.pickTime = pickTime;
    }

    public void show() {
        final Calendar calendar = Calendar.getInstance();
        // Uses the framework's date and time dialogs; Android-PickerView shows its own wheel
        // picker dialog instead.
        new DatePickerDialog(context, (datePicker, year, month, day) -> {
            calendar.set(year, month, day);
            if (!pickTime) {
                listener.onTimeSelect(calendar.getTime(), datePicker);
                return;
            }
            new TimePickerDialog(context, (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                listener.onTimeSelect(calendar.getTime(), timePicker);
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}

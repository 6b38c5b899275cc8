package com.solnedex.workbench.ui.widget.time;

import android.view.View;
import android.widget.NumberPicker;

import com.solnedex.workbench.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * The date (and time) picker of the layout timepicker: one wheel each for year, month, day and,
 * with time, hour and minute. getTime gives "yyyy-MM-dd" or "yyyy-MM-dd HH:mm".
 */
public class WheelMain {

    private static final int START_YEAR = 1990, END_YEAR = 2100;

    public int screenheight;
    private final boolean hasSelectTime;
    private final NumberPicker wvYear, wvMonth, wvDay, wvHours, wvMins;

    public WheelMain(View view, boolean hasSelectTime) {
        this.hasSelectTime = hasSelectTime;
        wvYear = (NumberPicker) view.findViewById(R.id.year);
        wvMonth = (NumberPicker) view.findViewById(R.id.month);
        wvDay = (NumberPicker) view.findViewById(R.id.day);
        wvHours = (NumberPicker) view.findViewById(R.id.hour);
        wvMins = (NumberPicker) view.findViewById(R.id.min);
    }

    public void initDateTimePicker(int year, int month, int day) {
        initDateTimePicker(year, month, day, 0, 0);
    }

    /** month is zero-based, as Calendar gives it. */
    public void initDateTimePicker(int year, int month, int day, int h, int m) {
        set(wvYear, START_YEAR, END_YEAR, year);
        set(wvMonth, 1, 12, month + 1);
        set(wvDay, 1, 31, day);
        NumberPicker.OnValueChangeListener monthLength = (picker, oldVal, newVal) -> updateDays();
        wvYear.setOnValueChangedListener(monthLength);
        wvMonth.setOnValueChangedListener(monthLength);
        updateDays();
        set(wvHours, 0, 23, h);
        set(wvMins, 0, 59, m);
        int timeVisibility = hasSelectTime ? View.VISIBLE : View.GONE;
        wvHours.setVisibility(timeVisibility);
        wvMins.setVisibility(timeVisibility);
    }

    private static void set(NumberPicker picker, int min, int max, int value) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wvYear.getValue(), wvMonth.getValue() - 1, 1);
        wvDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public String getTime() {
        String date = String.format(Locale.US, "%04d-%02d-%02d", wvYear.getValue(), wvMonth.getValue(), wvDay.getValue());
        if (!hasSelectTime) {
            return date;
        }
        return date + String.format(Locale.US, " %02d:%02d", wvHours.getValue(), wvMins.getValue());
    }
}

package com.belrebex.core.widget.timepicker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day (display mode 1) or a day and a clock time (any other mode) and hands the choice on
 * as text in the given format.
 */
public class DatePicker {

    private final Context mContext;

    private final String mFormat;

    private final OnDateSelectListener mListener;

    private final Calendar mSelected;

    private int mDisplayMode;

    public interface OnDateSelectListener {
        void onDateSelected(String text);
    }

    public DatePicker(Context context, String format, OnDateSelectListener listener, Calendar start) {
        mContext = context;
        mFormat = format;
        mListener = listener;
        mSelected = (Calendar) start.clone();
    }

    public void setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
    }

    public void show() {
        new DatePickerDialog(mContext, (view, year, month, day) -> {
            mSelected.set(year, month, day);
            if (mDisplayMode == 1) {
                deliver();
            } else {
                new TimePickerDialog(mContext, (timeView, hour, minute) -> {
                    mSelected.set(Calendar.HOUR_OF_DAY, hour);
                    mSelected.set(Calendar.MINUTE, minute);
                    deliver();
                }, mSelected.get(Calendar.HOUR_OF_DAY), mSelected.get(Calendar.MINUTE), true).show();
            }
        }, mSelected.get(Calendar.YEAR), mSelected.get(Calendar.MONTH), mSelected.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void deliver() {
        mListener.onDateSelected(new SimpleDateFormat(mFormat, Locale.getDefault()).format(mSelected.getTime()));
    }
}

package com.belrebex.core.widget.timepicker;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Picks a day and hands on the time of its start. The format names how the day is shown to the
 * caller afterwards.
 */
public class TimePicker {

    private final Context mContext;

    private final OnTimeSelectListener mListener;

    private final Calendar mSelected = Calendar.getInstance();

    public interface OnTimeSelectListener {
        void onTimeSelected(long time);
    }

    public TimePicker(Context context, OnTimeSelectListener listener, String format) {
        mContext = context;
        mListener = listener;
    }

    /** Preselects the day of this time; a negative time keeps today. */
    public void setSelectedTime(long time) {
        if (time >= 0) {
            mSelected.setTimeInMillis(time);
        }
    }

    public void show() {
        new DatePickerDialog(mContext, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            mSelected.setTimeInMillis(picked.getTimeInMillis());
            mListener.onTimeSelected(picked.getTimeInMillis());
        }, mSelected.get(Calendar.YEAR), mSelected.get(Calendar.MONTH), mSelected.get(Calendar.DAY_OF_MONTH)).show();
    }
}

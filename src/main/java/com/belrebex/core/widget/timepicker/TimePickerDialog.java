package com.belrebex.core.widget.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belrebex.base.R;
import com.belrebex.component.util.date.CalendarUtils;

import java.util.Calendar;

/**
 * Picks a date and a clock time in a CustomTimePicker at the bottom of the screen and hands the
 * choice on as "yyyy-MM-dd HH:mm". The picker's cancel closes the dialog.
 */
public class TimePickerDialog extends Dialog {

    private final CustomTimePicker mPicker;

    public interface OnTimeSelectListener {
        void onTimeSelected(String time);
    }

    public TimePickerDialog(Context context, final OnTimeSelectListener listener) {
        super(context, R.style.dialog_transparent);
        mPicker = new CustomTimePicker(context, Calendar.getInstance());
        mPicker.setTime(System.currentTimeMillis(), 0);
        mPicker.setModeVisibility(View.GONE);
        mPicker.setListener((resultTime, period, mode) -> {
            dismiss();
            listener.onTimeSelected(CalendarUtils.formatDateTime(resultTime));
        });
        mPicker.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (mPicker.getVisibility() == View.GONE && isShowing()) {
                dismiss();
            }
        });
        setContentView(mPicker);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setSelectedTime(long time) {
        mPicker.setTime(time, 0);
    }
}

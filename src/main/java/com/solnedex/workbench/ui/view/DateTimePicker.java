/*
 * A date and time picker built from five NumberPicker spinners for year, month, day, hour and
 * minute, all driven by one Calendar that holds the selected instant. Each spin is turned into a
 * change on a scratch copy of that Calendar. The result is written back with seconds and
 * milliseconds cleared, every spinner's range and value is refreshed from it, and the listener
 * receives the new epoch milliseconds. setDate loads an instant and chooses which spinners are
 * visible. Every constructor runs initView first, so the spinners and calendars exist before any
 * other method is called.
 */
package com.solnedex.workbench.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.solnedex.workbench.R;

import java.util.Calendar;

/**
 * 用于选择日期时间的控件
 */
public class DateTimePicker extends LinearLayout {

    private NumberPicker mYearSpinner;//年
    private NumberPicker mMonthSpinner;//月
    private NumberPicker mDaySpinner;//日 
    private NumberPicker mHourSpinner;//时
    private NumberPicker mMinuteSpinner;//分
    /**
     * The selected instant and the only state the spinners show; updateSpinners reads every
     * displayed value back from it.
     */
    private Calendar mCurrentDate;
    /**
     * Scratch calendar that is reloaded from mCurrentDate at the start of each change, so a spin's
     * delta always applies to the current selection.
     */
    private Calendar mTempDate;
    /**
     * Year at construction, lowered by setDate to an earlier given year; it is the year spinner's
     * lower bound in initView and updateSpinners,
     * so earlier years can never be picked.
     */
    private int year = 0;
    /**
     * Told only about changes made with the spinners; when it is null, nothing is notified.
     */
    protected OnDateChangedListener mOnDateChangedListener;

    public DateTimePicker(Context context) {
        super(context);
        initView(context);
    }

    public DateTimePicker(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public DateTimePicker(Context context,
            AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        mOnDateChangedListener = listener;
    }

    /**
     * A date of zero or less keeps the current selection but still applies the visibility. "date"
     * shows year, month and day; "time" shows all five; "singletime" shows hour and minute only;
     * any other value, null included, shows year, month, day and hour but hides the minute. The
     * listener is not called from here.
     */
    public void setDate(long date, String type) {
        if (date > 0) {
            mCurrentDate.setTimeInMillis(date);
            // Example: a picker built in 2024 and given a 2019 timestamp lowers the bound to 2019
            // so that year can be shown; a 2030 timestamp leaves it at 2024.
            year = Math.min(year, mCurrentDate.get(Calendar.YEAR));
            updateSpinners();
        }
        if("date".equals(type)) {
            mHourSpinner.setVisibility(GONE);
            mMinuteSpinner.setVisibility(GONE);
            
            mYearSpinner.setVisibility(VISIBLE);
            mMonthSpinner.setVisibility(VISIBLE);
            mDaySpinner.setVisibility(VISIBLE);
        } else if("time".equals(type)) {
            mHourSpinner.setVisibility(VISIBLE);
            mMinuteSpinner.setVisibility(VISIBLE);
            
            mYearSpinner.setVisibility(VISIBLE);
            mMonthSpinner.setVisibility(VISIBLE);
            mDaySpinner.setVisibility(VISIBLE);
        } else if("singletime".equals(type)) {   //显示时分
            mHourSpinner.setVisibility(VISIBLE);
            mMinuteSpinner.setVisibility(VISIBLE);
         
            mYearSpinner.setVisibility(GONE);
            mMonthSpinner.setVisibility(GONE);
            mDaySpinner.setVisibility(GONE);
        } else {
            mHourSpinner.setVisibility(VISIBLE);
            mMinuteSpinner.setVisibility(GONE);
            
            mYearSpinner.setVisibility(VISIBLE);
            mMonthSpinner.setVisibility(VISIBLE);
            mDaySpinner.setVisibility(VISIBLE);
        }
    }
    
    private void initView(Context context) {
    	// Inflation must come first because every findViewById below searches the inflated layout.
    	inflate(context, R.layout.widget_select_datetime, this);
        
        mCurrentDate = Calendar.getInstance();
        mTempDate = Calendar.getInstance();
        year = mCurrentDate.get(Calendar.YEAR);
        mYearSpinner = (NumberPicker) findViewById(R.id.np_dateyear);
        mYearSpinner.setMinValue(year);
        // This initial ten-year span lasts only until the first updateSpinners call.
        mYearSpinner.setMaxValue(year + 10);
        mYearSpinner.setValue(mCurrentDate.get(Calendar.YEAR));
        mYearSpinner.setWrapSelectorWheel(false);
        mYearSpinner.setOnValueChangedListener(onChangeListener);
        // Blocking descendant focus stops the spinner's inner text field from taking focus, so
        // values change by scrolling rather than by typing.
        mYearSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mMonthSpinner = (NumberPicker) findViewById(R.id.np_datemm);
        mMonthSpinner.setMinValue(1);
        mMonthSpinner.setMaxValue(12);
        // Calendar.MONTH counts from 0, while the spinner shows 1 to 12.
        mMonthSpinner.setValue(mCurrentDate.get(Calendar.MONTH)+1);
        mMonthSpinner.setOnValueChangedListener(onChangeListener);
        mMonthSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mDaySpinner = (NumberPicker) findViewById(R.id.np_datedd);
        mDaySpinner.setMinValue(1);
        // The day range follows the real length of the current month, for example 29 for February
        // in a leap year.
        mDaySpinner.setMaxValue(mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        mDaySpinner.setValue(mCurrentDate.get(Calendar.DAY_OF_MONTH));
        mDaySpinner.setOnValueChangedListener(onChangeListener);
        mDaySpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mHourSpinner = (NumberPicker) findViewById(R.id.np_hour);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setValue(mCurrentDate.get(Calendar.HOUR_OF_DAY));
        mHourSpinner.setOnValueChangedListener(onChangeListener);
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mMinuteSpinner = (NumberPicker) findViewById(R.id.np_minute);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setValue(mCurrentDate.get(Calendar.MINUTE));
        mMinuteSpinner.setOnValueChangedListener(onChangeListener);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

    }
    
    /**
     * The month is the zero-based Calendar value. The inputs come from a normalised calendar, so
     * each field is already in range. Clearing seconds and milliseconds makes every reported time
     * a whole minute.
     */
    private void setDate(int year, int month, int dayOfMonth, int hourOfDay, int minute) {
        mCurrentDate.set(Calendar.YEAR, year);
        mCurrentDate.set(Calendar.MONTH, month);
        mCurrentDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        mCurrentDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCurrentDate.set(Calendar.MINUTE, minute);
        mCurrentDate.set(Calendar.SECOND, 0);
        mCurrentDate.set(Calendar.MILLISECOND, 0);
    }
        
    /**
     * Each range is set before its value so that a value such as day 31 already fits when it is
     * assigned.
     */
    private void updateSpinners() {
        mMonthSpinner.setMinValue(1);
        mMonthSpinner.setMaxValue(12);
        // Month, day and hour wrap around; year and minute stop at their ends.
        mMonthSpinner.setWrapSelectorWheel(true);
        
        mDaySpinner.setMinValue(1);
        // The maximum is recomputed for the newly selected month; a change from January 31 to
        // February leaves the calendar on February 28 or 29, and the range follows it.
        mDaySpinner.setMaxValue(mCurrentDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        mDaySpinner.setWrapSelectorWheel(true);
        
        mHourSpinner.setMinValue(0);
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setWrapSelectorWheel(true);
        
        // The lower bound moves only in setDate. The upper bound moves with the selection, so each
        // refresh reaches 20 years past the selected year.
        mYearSpinner.setMinValue(year);
        mYearSpinner.setMaxValue(mCurrentDate.get(Calendar.YEAR) + 20);
        mYearSpinner.setWrapSelectorWheel(false);
        
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setWrapSelectorWheel(false);
        
        mMonthSpinner.setValue(mCurrentDate.get(Calendar.MONTH) + 1);
        mDaySpinner.setValue(mCurrentDate.get(Calendar.DAY_OF_MONTH));
        mHourSpinner.setValue(mCurrentDate.get(Calendar.HOUR_OF_DAY));
        mYearSpinner.setValue(mCurrentDate.get(Calendar.YEAR));
        mMinuteSpinner.setValue(mCurrentDate.get(Calendar.MINUTE));
    }
    
    NumberPicker.OnValueChangeListener onChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // The copy must be taken on every call so that the delta is applied to the selection
            // as it is now.
            mTempDate.setTimeInMillis(mCurrentDate.getTimeInMillis());
            // 处理日期
            if (picker == mYearSpinner) {
                // Applied as a delta through add; Calendar moves February 29 to February 28 when
                // the target year is not a leap year.
                mTempDate.add(Calendar.YEAR, newVal - oldVal);
            }else if (picker == mDaySpinner) {
                // This is the length of the month as it was before the change, which is the value
                // the day wheel wrapped at.
                int maxDayOfMonth = mTempDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                // A wrap from the last day to 1 is treated as one day forward, so April 30 becomes
                // May 1 rather than April 1, which a delta of -29 would give.
                if (oldVal == maxDayOfMonth && newVal == 1) {
                    mTempDate.add(Calendar.DAY_OF_MONTH, 1);
                } else if (oldVal == 1 && newVal == maxDayOfMonth) {
                    // A wrap from 1 to the last day goes back one day into the previous month; for
                    // example, March 1 becomes the last day of February.
                    mTempDate.add(Calendar.DAY_OF_MONTH, -1);
                } else {
                    // Any other move stays inside the month as a plain delta.
                    mTempDate.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
                }
            } else if (picker == mMonthSpinner) {
                // 月份选择器的取值范围为1-12
                if (oldVal == 12 && newVal == 1) {
                    // A December to January wrap moves one month forward and so advances the year;
                    // January to December goes back into the previous year.
                    mTempDate.add(Calendar.MONTH, 1);
                } else if (oldVal == 1 && newVal == 12) {
                    mTempDate.add(Calendar.MONTH, -1);
                } else {
                    mTempDate.add(Calendar.MONTH, newVal - oldVal);
                }
            } else if (picker == mHourSpinner) {
                // Hour and minute are set directly, so a wrap from 23 to 0 stays on the same day.
                mTempDate.set(Calendar.HOUR_OF_DAY, newVal);
            }else if (picker == mMinuteSpinner) {
                mTempDate.set(Calendar.MINUTE, newVal);
            } else {
                // Only the five spinners register this listener, so any other picker is rejected.
                throw new IllegalArgumentException();
            }
            //设置对应输入框的数值
            setDate(mTempDate.get(Calendar.YEAR),
                    mTempDate.get(Calendar.MONTH),mTempDate.get(Calendar.DAY_OF_MONTH),
                    mTempDate.get(Calendar.HOUR_OF_DAY),
                    mTempDate.get(Calendar.MINUTE));
            //更新年，月，日，时，分的选择器
            updateSpinners();
            // The listener is called last, after the spinners show the final normalised value.
            notifyDateChanged();
        }
    };
    
    private void notifyDateChanged() {
        if (mOnDateChangedListener != null) {
            // Reports the stored selection as epoch milliseconds, always a whole minute after a
            // spin.
            mOnDateChangedListener.onDateChanged(DateTimePicker.this, mCurrentDate.getTimeInMillis());
        }
    }
    
    public interface OnDateChangedListener {
        void onDateChanged(DateTimePicker view, long date);
    }
 
}

/*
 * Lets the user pick a date and time in one of two modes and hands the result to a listener on
 * confirm. Mode 0 shows date, hour and minute pickers; mode 1, the default, shows a date picker
 * and a two-label period picker. Every picker reports to onSelect, which writes into shared year,
 * month, day, hour, minute and period fields. updateViews loads those fields from a Calendar and
 * pushes them into all pickers. The two title clicks switch mode and re-sync the pickers being
 * shown, and confirm turns the fields into a timestamp.
 */
package com.belrebex.core.widget.timepicker;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.happly.link.R;
import com.belrebex.component.util.date.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class CustomTimePicker extends FrameLayout implements PickerView.OnSelectListener {
    @BindView(com.belrebex.base.R.id.custom_date_pickview)
    PickerView customDatePickview;
    @BindView(com.belrebex.base.R.id.custom_time_pickview)
    PickerView customTimePickview;
    @BindView(com.belrebex.base.R.id.custom_layout)
    LinearLayout customLayout;
    @BindView(com.belrebex.base.R.id.btnCancel)
    TextView btnCancel;
    @BindView(com.belrebex.base.R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(com.belrebex.base.R.id.layout)
    RelativeLayout layout;
    @BindView(com.belrebex.base.R.id.specific_title_tv)
    TextView specificTitleTv;
    @BindView(com.belrebex.base.R.id.custom_title_tv)
    TextView customTitleTv;
    @BindView(com.belrebex.base.R.id.mode_layout)
    View modeLayout;
    @BindView(com.belrebex.base.R.id.specific_date_pickview)
    PickerView specificDatePickview;
    @BindView(com.belrebex.base.R.id.hour_pickview)
    PickerView hourPickview;
    @BindView(com.belrebex.base.R.id.min_pickview)
    PickerView minPickview;
    @BindView(com.belrebex.base.R.id.specific_layout)
    LinearLayout specificLayout;

    /**
     * The period picker's two labels; refreshPeriod and specificMode compare period against the
     * same literals, so all of them must stay identical.
     */
    private List<String> periodLabels = new ArrayList<String>() {
        {
            add("上午");
            add("下午");
        }
    };
    private String period;
    private int year;
    /**
     * Holds Calendar.MONTH, which is 0-based; the 11 and 0 checks in onSelect rely on that.
     */
    private int month;
    private int day;
    private int hour;
    private int minute;
    /**
     * 0 is the date-hour-minute mode and 1 the date-period mode; updateViews changes layouts only
     * for these two values.
     */
    private int mode = 1;
    private Context context;
    private OnTimeConfirmListener listener;

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // These constructors start at the current time.
        init(null);
    }

    public CustomTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(null);
    }

    public CustomTimePicker(Context context, Calendar calendar) {
        super(context);
        this.context = context;
        init(calendar);
    }

    /**
     * Changes only the period field and its picker's selection; hour and minute keep their values.
     */
    public void setPeriod(String period) {
        this.period = period;
        customTimePickview.setSelected(period);
    }

    private void init(Calendar calendar) {
        // Inflating and binding must come before the listener setup and updateViews, which both
        // use the bound pickers.
        inflate(this.context, com.belrebex.base.R.layout.custom_time_picker, this);
        ButterKnife.bind(this);
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        specificDatePickview.setOnSelectListener(this);
        hourPickview.setOnSelectListener(this);
        minPickview.setOnSelectListener(this);
        customDatePickview.setOnSelectListener(this);
        customTimePickview.setOnSelectListener(this);
        updateViews(calendar);
    }


    /**
     * period is derived before the period picker is set, so the initial selection matches the
     * time; for example, 15:10 selects the second label.
     */
    private void updateViews(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        refreshPeriod();

        // The same list object is passed to both date pickers.
        List<String> list = TimePickerHelper.getDateList(year);
        specificDatePickview.setData(list);
        // 设置默认选中的日期项
        specificDatePickview.setSelected(TimePickerHelper.formatDate(month, day));

        hourPickview.setData(TimePickerHelper.getHourList());
        hourPickview.setSelected(TimePickerHelper.formatHour(hour));

        minPickview.setData(TimePickerHelper.getMinuteList());
        minPickview.setSelected(TimePickerHelper.formatMinute(minute));

        customDatePickview.setData(list);
        customDatePickview.setSelected(TimePickerHelper.formatDate(month, day));

        customTimePickview.setData(periodLabels);
        customTimePickview.setSelected(period);

        if (mode == 0) {
            specificLayout.setVisibility(VISIBLE);
            customLayout.setVisibility(GONE);
            specificTitleTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_brand));
            specificTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            customTitleTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_dark));
            customTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (mode == 1) {
            specificLayout.setVisibility(GONE);
            customLayout.setVisibility(VISIBLE);
            specificTitleTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_dark));
            specificTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            customTitleTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_brand));
            customTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        }
    }

    /**
     * The first label covers hours 0 to 11 plus exactly 12:00. So 12:00 gives the first label,
     * while 12:01 and 13:00 give the second.
     */
    private void refreshPeriod() {
        if ((hour >= 0 && hour < 12) ||
                (hour == 12 && minute == 0)) {
            period = "上午";
        } else {
            period = "下午";
        }
    }

    /**
     * Dispatches on the picker's view id. Both date pickers write the same month and day, so a
     * date picked in one mode carries over to the other.
     */
    @Override
    public void onSelect(PickerView view, int selected, String text) {
        int viewId = view.getId();
        if (viewId == com.belrebex.base.R.id.specific_date_pickview) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            int[] date = com.belrebex.core.widget.timepicker.TimePickerHelper.parseDate(text);
            int oldMonth = month;
            month = date[0];
            day = date[1];

            // A change from month 11 to 0 is treated as crossing into the next year: year rises by
            // one, and this picker gets the list for that year with the same date reselected. A
            // change from 0 to 11 steps back a year in the same way. The other date picker's list
            // is not touched here.
            if (oldMonth == 11 && month == 0) {
                // 跨年
                year++;
                List<String> list = com.belrebex.core.widget.timepicker.TimePickerHelper.getDateList(year);
                specificDatePickview.setData(list);
                specificDatePickview.setSelected(com.belrebex.core.widget.timepicker.TimePickerHelper.formatDate(month, day));
            } else if (oldMonth == 0 && month == 11) {
                // 跨年
                year--;
                List<String> list = com.belrebex.core.widget.timepicker.TimePickerHelper.getDateList(year);
                specificDatePickview.setData(list);
                specificDatePickview.setSelected(com.belrebex.core.widget.timepicker.TimePickerHelper.formatDate(month, day));
            }

        } else if (viewId == com.belrebex.base.R.id.custom_date_pickview) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            int[] date = com.belrebex.core.widget.timepicker.TimePickerHelper.parseDate(text);
            int oldMonth = month;
            month = date[0];
            day = date[1];
            if (oldMonth == 11 && month == 0) {
                // 跨年
                year++;
                List<String> list = com.belrebex.core.widget.timepicker.TimePickerHelper.getDateList(year);
                customDatePickview.setData(list);
                customDatePickview.setSelected(com.belrebex.core.widget.timepicker.TimePickerHelper.formatDate(month, day));
            } else if (oldMonth == 0 && month == 11) {
                // 跨年
                year--;
                List<String> list = com.belrebex.core.widget.timepicker.TimePickerHelper.getDateList(year);
                customDatePickview.setData(list);
                customDatePickview.setSelected(com.belrebex.core.widget.timepicker.TimePickerHelper.formatDate(month, day));
            }
        } else if (viewId == com.belrebex.base.R.id.hour_pickview) {
            // The text must parse as a base-10 integer, or Integer.valueOf throws
            // NumberFormatException.
            hour = Integer.valueOf(text);

        } else if (viewId == com.belrebex.base.R.id.min_pickview) {
            minute = Integer.valueOf(text);
        } else if (viewId == com.belrebex.base.R.id.custom_time_pickview) {
            // Picking a period leaves hour and minute unchanged.
            period = text;
        }
    }

    /**
     * Entering mode 0 turns the period into a concrete time: the first label gives 8:30, the
     * second gives 14:00, and any other value keeps the current hour and minute. Does nothing if
     * mode 0 is already on.
     */
    @OnClick(com.belrebex.base.R.id.specific_title_tv)
    public void specificMode() {
        if (mode != 0) {
            mode = 0;
            specificTitleTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_brand));
            specificTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            customTitleTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_dark));
            customTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            if ("上午".equals(period)) {
                hour = 8;
                minute = 30;
            } else if ("下午".equals(period)) {
                hour = 14;
                minute = 0;
            }

            // Reloaded for the current year because a year change made in the other date picker
            // never reached this one.
            specificDatePickview.setData(com.belrebex.core.widget.timepicker.TimePickerHelper.getDateList(year));
            specificDatePickview.setSelected(com.belrebex.core.widget.timepicker.TimePickerHelper.formatDate(month, day));
            hourPickview.setSelected(com.belrebex.core.widget.timepicker.TimePickerHelper.formatHour(hour));
            minPickview.setSelected(com.belrebex.core.widget.timepicker.TimePickerHelper.formatMinute(minute));

            specificLayout.setVisibility(VISIBLE);
            customLayout.setVisibility(GONE);
        }
    }

    /**
     * Entering mode 1 recomputes period from hour and minute, replacing any period picked before;
     * for example, 8:30 selects the first label.
     */
    @OnClick(com.belrebex.base.R.id.custom_title_tv)
    public void timePeriodMode() {
        if (mode != 1) {
            mode = 1;
            specificTitleTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_dark));
            specificTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            customTitleTv.setTextColor(getResources().getColor(com.belrebex.base.R.color.c_brand));
            customTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            refreshPeriod();

            customDatePickview.setData(TimePickerHelper.getDateList(year));
            customDatePickview.setSelected(TimePickerHelper.formatDate(month, day));
            customTimePickview.setSelected(period);

            specificLayout.setVisibility(GONE);
            customLayout.setVisibility(VISIBLE);
        }
    }


    @OnClick(com.belrebex.base.R.id.btnConfirm)
    public void confirm() {
        if (listener != null) {
            long timeInMillis = CalendarUtils.getTimestamp(year, month, day, hour, minute);
            listener.onConfirm(timeInMillis, period, mode);
        }
    }

    @OnClick(com.belrebex.base.R.id.btnCancel)
    public void cancel() {
        setVisibility(GONE);
    }

    public void setListener(OnTimeConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * mode is set first so that updateViews applies that mode's layout and title styling.
     */
    public void setTime(long time, int mode) {
        this.mode = mode;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        updateViews(calendar);
    }

    public void setModeVisibility(int visibility) {
        modeLayout.setVisibility(visibility);
    }


    /**
     * Called with the timestamp that CalendarUtils.getTimestamp builds from the stored fields,
     * plus the period label and the mode at confirm time.
     */
    interface OnTimeConfirmListener {
        void onConfirm(long resultTime, String period, int mode);
    }

}

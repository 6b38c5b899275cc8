package com.belrebex.qoffice.biz.workbench;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The workbench's texts of days, times and item kinds. */
public class WorkbenchHelper {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** "今天", "明天", else like "3月5日 周四". */
    public static String getDayLabel(long millis) {
        Calendar day = CalendarUtils.newCalendar();
        day.setTimeInMillis(millis);
        long diff = CalendarUtils.getDayStartMillis(day) - CalendarUtils.getTodayStart().getTimeInMillis();
        long days = Math.round(diff / 86400000.0);
        if (days == 0) {
            return "今天";
        } else if (days == 1) {
            return "明天";
        }
        return format("M月d日 ", millis) + WEEK_DAYS[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getDayText(long millis) {
        return getDayLabel(millis);
    }

    /** "09:00-10:30"; the start alone when the item has no end. */
    public static String getTimeRange(WorkbenchDetailVo vo) {
        if (vo.getEndTime() <= 0) {
            return format("HH:mm", vo.getTime());
        }
        return format("HH:mm", vo.getStartTime()) + "-" + format("HH:mm", vo.getEndTime());
    }

    /** A notice's time, like "3月5日 09:00". */
    public static String formatTime(long millis) {
        return format("M月d日 HH:mm", millis);
    }

    public static String formatMonth(long millis) {
        return format("yyyy年M月", millis);
    }

    /** An item's start (or remind) time of day. */
    public static String formatScheduleTime(WorkbenchDetailVo vo) {
        return format("HH:mm", vo.getTime());
    }

    /** timeType 1: times of one day ("09:00-10:30"); otherwise with the dates. */
    public static String formatTimeRange(long start, long end, int timeType) {
        String pattern = timeType == 1 ? "HH:mm" : "M/d HH:mm";
        return format(pattern, start) + "-" + format(pattern, end);
    }

    public static String getTypeName(int workbenchType) {
        switch (workbenchType) {
            case 2:
                return "通知";
            case 3:
                return "会议";
            case 5:
                return "提醒";
            case 7:
                return "团队";
            default:
                return "日程";
        }
    }

    /**
     * The forecasts of the next days at the location: AMap's weather service cannot be reached
     * here, so none.
     */
    public static Observable<List<LocalDayWeatherForecast>> loadWeatherForecasts(Context context, AMapLocation location) {
        return Observable.just(new ArrayList<>());
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}

package com.belrebex.qoffice.biz.workbench;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.workbench.model.MemberVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.common.ServiceLocator;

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

    /** Whether the user created the item. */
    public static boolean isOwnSchedule(WorkbenchDetailVo vo) {
        CreateUser creator = DensityUtils.fromJson(vo.getFromUser(), CreateUser.class);
        return creator != null && creator.getUid() != null && creator.getUid().equals(LoginDataManager.getInstance().getUserId());
    }

    /** A meeting's or team item's time: its range, or its start alone when it has no end. */
    public static String getTypeTimeText(WorkbenchDetailVo vo) {
        return getTimeRange(vo);
    }

    /** "全体" when a team item is for the whole team, else its people's names. */
    public static String getMembersDesc(WorkbenchDetailVo vo) {
        List<MemberVo> members = vo.getMembers();
        if (members == null || members.isEmpty()) {
            return getTypeName(vo.getWorkbenchType());
        }
        TeamMemberDetailVo team = ServiceLocator.getInstance().getTeamScheduleManager().getTeamDetail();
        if (team != null && team.getMembers() != null && members.size() >= team.getMembers().size()) {
            return "全体";
        }
        return names(members);
    }

    /** The names of the people a week note is for. */
    public static String getRemarkMembers(TeamRemarkVo vo) {
        return vo.getMembers() == null ? "" : names(vo.getMembers());
    }

    private static String names(List<MemberVo> members) {
        StringBuilder sb = new StringBuilder();
        for (MemberVo m : members) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(m.getName());
        }
        return sb.toString();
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

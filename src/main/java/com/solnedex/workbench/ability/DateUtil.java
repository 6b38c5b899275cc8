/*
 * Formats, parses and compares millisecond timestamps and yyyy-MM-dd strings using
 * SimpleDateFormat and the deprecated Date field getters, which follow the default time zone.
 * datMatches turns a past timestamp into a short relative-day label and uses getCurTime for MM-dd
 * text. isExpired compares a date string with today at day precision.
 */
package com.solnedex.workbench.ability;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理工具类
 */
public class DateUtil {
	/**
	 * 1000 * 60 * 60 * 24 = 86400000; casting the first factor makes the whole product long
	 * arithmetic.
	 */
	public final static long ONE_DAY_LONG_TIME = (long) 1000 * 60 * 60 * 24;

	public static String getCurrentTime() throws Exception {
		SimpleDateFormat format = null;
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date(System.currentTimeMillis()));
	}

	public static long getDate(String date) throws Exception {
		return Long.parseLong(date);
	}

	/**
	 * 判断两个日期是否是同一天
	 * @param lastcalltime
	 * @param curDate
	 * @return
	 */
	public static boolean isSameDate(long lastcalltime, long curDate) {
		Date olddate = new Date(lastcalltime);
		Date curdate = new Date(curDate);
		// Only the year, month and day-of-month are compared, so the time of day is ignored.
		if ((olddate.getYear() == curdate.getYear())
				&& (olddate.getMonth() == curdate.getMonth())
				&& (olddate.getDate() == curdate.getDate())) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 格式化时间
	 * 
	 * @param date
	 * @param regix
	 * @return
	 * @throws Exception
	 */
	public static String getCurTime(long date, String regix) throws Exception {
		if (date <= 0)
			throw new Exception("Date is Exception!");

		String curTime = "";
		// A null or empty pattern returns the current time as yyyy-MM-dd HH:mm:ss, ignoring the
		// date argument.
		if (regix == null || "".equals(regix)) {
			curTime = getCurrentTime();
		} else {
			Date curDate = new Date(date);
			SimpleDateFormat sDate = new SimpleDateFormat(regix);
			curTime = sDate.format(curDate);
		}

		return curTime;
	}

	public static String datMatches(long time) throws Exception {
		if (time <= 0 || time > System.currentTimeMillis())
			throw new Exception("Date is Exception");
		String curTime = "";
		if (time > System.currentTimeMillis())
			throw new Exception("Date after curDate  Exception");
		Date currCalendar = new Date(time);
		Date curDate = new Date(System.currentTimeMillis());
		int y = currCalendar.getYear() * 1000;
		int M = currCalendar.getMonth() * 100;
		int d = currCalendar.getDate();

		int year = curDate.getYear() * 1000;
		int Month = curDate.getMonth() * 100;
		int day = curDate.getDate();

		// An earlier year or an earlier month falls back to MM-dd text.
		if (year > y || Month > M) {
			curTime = DateUtil.getCurTime(time, "MM-dd");
		} else {
			// Within the same month the label comes from the day difference: a timestamp on the
			// 3rd read on the 5th gives 2, so the label is 前天.
			int cur = day - d;
			switch (cur) {
			case 0:
				// A timestamp from today yields an empty label.
				curTime = "";
				break;
			case 1:
				curTime = "昨天";
				break;
			case 2:
				curTime = "前天";
				break;
			default:
				curTime = DateUtil.getCurTime(time, "MM-dd");
				break;
			}

		}
		return curTime;
	}

	public static String string2SimpleDate(String longTime) {
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		// The text is parsed by the deprecated Date(String) constructor and then reformatted as
		// yyyy-MM-dd.
		return simple.format(new java.util.Date(longTime));
	}
	
	public static String string2SimpleDate(String longTime,String regex) {
		SimpleDateFormat simple = new SimpleDateFormat(regex);
		return simple.format(new java.util.Date(longTime));
	}
	
	/**
     * 字符串转date
     * @param strDate
     * @return
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null instead of throwing when the text does not
        // match.
        return formatter.parse(strDate, pos);
    }
    
 // java.util.Date --> java.lang.Long
  	public static long date2Long(Date date) {
         return date.getTime();
  	}
  	
  	/**
	 * 判断yyyy-MM-dd格式的日期是否早于今天,若早于今天或无法解析,则判定为过期数据
	 */
	public static boolean isExpired(String date) {
		boolean isExpired = true;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date today;
		Date dueDate;
		try {
			// Formatting and then parsing today's date drops the time of day, leaving midnight.
			today = dateFormat.parse(dateFormat.format(new Date()));// 今天
			dueDate = dateFormat.parse(date);
			// A due date of today is not expired; only strictly earlier dates are, and a parse
			// failure keeps the initial true.
			isExpired = today.after(dueDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isExpired;
	}
}

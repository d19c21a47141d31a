/*
 * Formats and parses dates with shared SimpleDateFormat instances and labels yyyy-MM-dd strings
 * relative to the current day.
 */
package com.fenrenix.salon.app.lib.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

	public static final SimpleDateFormat FORMATOR_YMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat FORMATOR_YMD_1 = new SimpleDateFormat("yyyy-MM-dd");

	public static String getDateStr(long time, SimpleDateFormat format) {
		return format.format(new Date(time));
	}

	public static String getDateStr(Date date, SimpleDateFormat format) {
		return format.format(date);
	}

	/**
	 * 字符串时间转成毫秒，解析失败返回0
	 */
	public static long getDateLong(String date, SimpleDateFormat format) {
		try {
			return format.parse(date).getTime();
		} catch (Exception e) {
			// Returns 0 on any failure, including null input, so a failed parse looks the same as
			// the epoch.
			return 0;
		}
	}

	/**
	 * 今天之后第day天的日期 yyyy-MM-dd
	 */
	public static String getAppointDate(int day) {
		Calendar calendar = Calendar.getInstance();
		// Negative counts go back, for example -1 is yesterday, and Calendar rolls over months and
		// years.
		calendar.add(Calendar.DATE, day);
		return FORMATOR_YMD_1.format(calendar.getTime());
	}

	/**
	 * 两个日期(yyyy-MM-dd)的显示文字：今天、明天，其余为月-日
	 */
	public static String[] getDate(String date1, String date2) {
		return new String[]{getDayName(date1), getDayName(date2)};
	}

	private static String getDayName(String date) {
		if (getAppointDate(0).equals(date)) {
			return "今天";
		} else if (getAppointDate(1).equals(date)) {
			return "明天";
		}
		// Other dates lose their first five characters, the year and its dash, leaving MM-dd.
		return date.substring(5);
	}
}

/*
 * Static date, rounding and file-type helpers built on Calendar, SimpleDateFormat and BigDecimal.
 * Every string formatter goes through getDateString(date, pattern), which turns a null date into
 * "". Each Calendar method works on a fresh instance in the default time zone. RANDOM is the only
 * shared state, and it is used for file-name suffixes.
 */
package com.braverel.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * 常用工具：日期、随机数、四舍五入、上传类型
 */
public class CommonUtil {

	/**
	 * java.util.Random is thread-safe, so concurrent callers can share this single instance.
	 */
	private static final Random RANDOM = new Random();

	/** 格式 yyyy-MM-dd */
	public static String getDateString(Date date) {
		return getDateString(date, "yyyy-MM-dd");
	}

	public static String getDateString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// A new SimpleDateFormat is created on each call, because that class keeps internal state
		// and must not be shared between threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 当前日期，格式 yyyy-MM-dd */
	public static String getNowDate() {
		return getDateString(new Date());
	}

	/** 当前时间，格式 yyyyMMddHHmmss */
	public static String getNowTime() {
		return getDateString(new Date(), "yyyyMMddHHmmss");
	}

	/** 随机文件名：当前时间到毫秒加4位随机数 */
	public static String getRandomNumber() {
		// nextInt(9000) gives 0 to 8999, so the suffix is always four digits, 1000 to 9999,
		// appended after the 17-digit millisecond timestamp.
		return getDateString(new Date(), "yyyyMMddHHmmssSSS") + (1000 + RANDOM.nextInt(9000));
	}

	/** 日期加 days 天 */
	public static Date getDateByCon(Date date, int days) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar rolls over month and year ends, so the last day of a month plus 1 is the first
		// of the next; negative days go back.
		cal.add(Calendar.DATE, days);
		return cal.getTime();
	}

	/** 日期加 minutes 分钟（负数为往前） */
	public static Date getDateBySubMinute(Date date, int minutes) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MINUTE, minutes);
		return cal.getTime();
	}

	/** 本月第一天 0 点 */
	public static Date getFirstDayForMonth() {
		return getFirstDayForOther(new Date(), 0);
	}

	/** date 所在月往后 months 个月的第一天 0 点 */
	public static Date getFirstDayForOther(Date date, int months) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// The day is set to 1 before the months are added, so a date on the 31st still lands on
		// the first of the target month and is not clamped to a shorter month's end.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.MONTH, months);
		return cal.getTime();
	}

	/** 月份 1-12 */
	public static int getMonthByDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.MONTH counts from 0, hence the +1.
		return cal.get(Calendar.MONTH) + 1;
	}

	/** 几号 */
	public static int getDayByDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/** 格式 MM-dd */
	public static String getDateMDString(Date date) {
		return getDateString(date, "MM-dd");
	}

	/** 比较两个同格式的日期字符串：前者早于后者为负，相同为0，晚于为正 */
	public static int compareDateString(String date1, String date2) {
		// This is plain string order, which matches date order only when both strings use the same
		// zero-padded, largest-unit-first pattern such as yyyy-MM-dd; signum reduces the result to
		// -1, 0 or 1.
		return Integer.signum(date1.compareTo(date2));
	}

	/** 四舍五入保留 scale 位小数 */
	public static Double round(double value, int scale) {
		// Going through Double.toString makes round(1.005, 2) give 1.01, whereas a BigDecimal
		// built from the raw double sees 1.00499… and gives 1.00.
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 文件类型是否在允许的类型中（不分大小写） */
	public static Boolean enableUploadFileType(String[] fileTypes, String fileType) {
		for (String type : fileTypes) {
			// Allowed entries are trimmed but fileType is not, and a null fileType matches
			// nothing; e.g. {" jpg", "png"} with "JPG" returns true.
			if (type.trim().equalsIgnoreCase(fileType)) {
				return true;
			}
		}
		return false;
	}
}

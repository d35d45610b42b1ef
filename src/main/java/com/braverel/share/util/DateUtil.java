/*
 * Static date helpers convert between java.util.Date and SQL types and shift dates by fixed
 * millisecond amounts or by calendar months. They also format and parse strings in the patterns
 * chosen by the int constants below. Formatting and parsing both go through getSimpleDateFormat,
 * which builds a new SimpleDateFormat per call, so no formatter is shared between threads.
 * eidtUpadateTime turns a date into a relative Chinese phrase or a Chinese-style date. startTime,
 * endTime and getPreMonth work by formatting to a string and parsing it back.
 */
package com.braverel.share.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 日期格式常量：
 * YYYYMM: 200808     YYYYMM_SLASH: 2008/08      YYYYMM_RAIL: 2008-08
 * YYYYMMDD: 20080801     YYYYMMDD_SLASH: 2008/08/01      YYYYMMDD_RAIL: 2008-08-01
 * YYYYMMDDHHMM: 200808010801     YYYYMMDDHHMM_SLASH: 2008/08/01 08:01      YYYYMMDDHHMM_RAIL: 2008-08-01 08:01
 * YYYYMMDDHHMMSS: 20080801080130     YYYYMMDDHHMMSS_SLASH: 2008/08/01 08:01:30      YYYYMMDDHHMMSS_RAIL: 2008-08-01 08:01:30
 */
public class DateUtil {
	public static final int YYYYMM = 1; //格式:200809
	public static final int YYYYMM_SLASH = 2;//格式:2008/09
	public static final int YYYYMM_RAIL = 3;//格式:2008-09
	public static final int YYYYMMDD = 4;//格式:20080901
	public static final int YYYYMMDD_SLASH = 5;//格式:2008/09/01
	public static final int YYYYMMDD_RAIL = 6;//格式:2008-09-01
	public static final int YYYYMMDDHHMM = 7;//格式:200809011233
	public static final int YYYYMMDDHHMM_SLASH = 8;//格式:2008/09/01 12:33
	public static final int YYYYMMDDHHMM_RAIL = 9;//格式:2008-09-01 12:33
	public static final int YYYYMMDDHHMMSS = 10;//格式:20080901123301
	public static final int YYYYMMDDHHMMSS_SLASH = 11;//格式:2008/09/01 12:33:01
	public static final int YYYYMMDDHHMMSS_RAIL = 12;//格式:2008-09-01 12:33:01
	//格式:2008
	public static final int YYYY = 51;
	//格式:08（仅用于年份）
	public static final int YY = 52;
	
	//格式:2008年9月1日
	public static final int YYYYMMDD_NIANYUERI = 61;
	//格式:2008年09月
	public static final int YYYYMM_NIANYUERI = 62;

	//格式:9月1日
	public static final int MMDD_NIANYUERI = 63;
	
	//格式:2008年09月01日 12:33
	public static final int YYYYMMDD_NIANYUERI_HHMM = 64;
	//格式:12:13[24小时制]
	public static final int HHMM = 71;
	//格式:01-31
	public static final int DD = 72;
	//格式:01-12
	public static final int MM = 73;

	/**
	 * The private constructor keeps the class static-only.
	 */
	private DateUtil(){
	}
	
	public static Timestamp getTimestamp(Date pDate){
		return new Timestamp(pDate.getTime());
	}
	public static java.sql.Date getDate(Date pDate){
		return new java.sql.Date(pDate.getTime());
	}
	public static Date getDate(java.sql.Date pDate){
		return pDate;
	}
	public static Date getSystemDate(){
		return new Date();
	}
	public static String getSystemDate(int dateType){
		return getDate(new Date(), dateType);
	}
	public static String getSystemYear(int yeahType){
		Calendar cal = Calendar.getInstance();
		cal.setTime(getSystemDate());
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		String yeah = format.format(cal.getTime());
		// Only YY trims the year to its last two digits; every other value returns all four.
		if(yeahType == YY){
			yeah = yeah.substring(2, 4);
		}
		return yeah;
	}
	public static Date getNextDate(Date pDate){
		long time = pDate.getTime();
		// Adds a fixed 86,400,000 ms, so across a daylight-saving change the wall-clock time in
		// the default zone shifts by an hour.
		time += 24l * 60l * 60l * 1000l;
		
		return new Date(time);
	}
	public static Date getPrevDate(Date pDate){
		long time = pDate.getTime();
		time -= 24l * 60l *  60l * 1000l;
		
		return new Date(time);
	}
	public static Date addMinutes(Date pDate, long diff){
		long time = pDate.getTime();
		time += diff * 60l * 1000l;
		
		return new Date(time);
	}
	public static Date addSeconds(Date pDate, long diff){
		long time = pDate.getTime();
		time += diff * 1000l;
		
		return new Date(time);
	}
	public static Date addDays(Date pDate, int diff){
		long time = pDate.getTime();
		// The 24l literal makes the product long before it can overflow int; for diff = 30 it is
		// 2,592,000,000, above the int limit.
		time += diff * 24l * 60l * 60l * 1000l;
		
		return new Date(time);
	}
	public static Date addMonths(Date pDate, int diff){
		Calendar cal = Calendar.getInstance();
		cal.setTime(pDate);
		// Calendar arithmetic keeps the day of month where possible and clamps it to the target
		// month's length.
		cal.add(Calendar.MONTH, diff);
		return cal.getTime();
	}
	
	public static Date getDate(String strDate, int dateType){
		Date date = null;
		// Empty input or any parse error returns null instead of throwing.
		if(StringUtil.isEmpty(strDate)){
			return date;
		}
		SimpleDateFormat format = null;
		try {
			format = getSimpleDateFormat(dateType);
        	date = format.parse(strDate);
        } catch(ParseException e) {
        	date = null;
        } catch(Exception e) {
        	date = null;
        }
        return date;
	}
	public static String getDate(Date date, int dateType){
		String dateStr = "";
		// A null date gives an empty string, not null.
		if(date == null){
			return "";
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		SimpleDateFormat format = getSimpleDateFormat(dateType);
		
		dateStr = format.format(cal.getTime());
		
		return dateStr;
	}
	private static SimpleDateFormat getSimpleDateFormat(int dateType){
		SimpleDateFormat format = null;
		// YY has no case here and falls to the default, as does any unknown constant, producing
		// yyyy/MM/dd.
		switch(dateType){
		case YYYYMM:
			format = new SimpleDateFormat("yyyyMM");
			break;
		case YYYYMM_SLASH:
			format = new SimpleDateFormat("yyyy/MM");
			break;
		case YYYYMM_RAIL:
			format = new SimpleDateFormat("yyyy-MM");
			break;
		case YYYYMMDD:
			format = new SimpleDateFormat("yyyyMMdd");
			break;
		case YYYYMMDD_SLASH:
			format = new SimpleDateFormat("yyyy/MM/dd");
			break;
		case YYYYMMDD_RAIL:
			format = new SimpleDateFormat("yyyy-MM-dd");
			break;
		case YYYYMMDDHHMM:
			format = new SimpleDateFormat("yyyyMMddHHmm");
			break;
		case YYYYMMDDHHMM_SLASH:
			format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			break;
		case YYYYMMDDHHMM_RAIL:
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			break;
		case YYYYMMDDHHMMSS:
			format = new SimpleDateFormat("yyyyMMddHHmmss");
			break;
		case YYYYMMDDHHMMSS_SLASH:
			format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			break;
		case YYYYMMDDHHMMSS_RAIL:
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			break;
			
		case YYYY:
			format = new SimpleDateFormat("yyyy");
			break;
		case YYYYMMDD_NIANYUERI:
			format = new SimpleDateFormat("yyyy年M月d日");
			break;
		case YYYYMM_NIANYUERI:
			format = new SimpleDateFormat("yyyy年MM月");
			break;
		case MMDD_NIANYUERI:
			format = new SimpleDateFormat("M月d日");
			break;
		case YYYYMMDD_NIANYUERI_HHMM:
			format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			break;
		case HHMM:
			format = new SimpleDateFormat("HH:mm");
			break;
		case DD:
			format = new SimpleDateFormat("dd");
			break;
		case MM:
			format = new SimpleDateFormat("MM");
			break;
		default:
			format = new SimpleDateFormat("yyyy/MM/dd");
			break;
		}
		return format;
	}

	
	/**
	 * 当年且30天以内，显示xx天前 xx小时前 xx分钟前 xx秒前（将来的时间显示为xx后），
	 * 当年超过30天显示X月X日，非当年显示XX年X月X日
	 */
	public static String eidtUpadateTime(Date date) {
		String dateStr = "";
		if(date == null){
			return "";
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		
		SimpleDateFormat format = null;
		Calendar now = Calendar.getInstance();
		long diff = now.getTimeInMillis() - cal.getTimeInMillis();
		// diff is positive for past dates; the future branch below mirrors this one using -diff
		// and the 后 suffixes.
		if (diff >= 0) {
			// The relative phrases apply only when the date falls in the current year; other years
			// get the full year-month-day form.
			if(getSystemYear(DateUtil.YYYY).equals(String.valueOf(cal.get(Calendar.YEAR)))){
				// Integer division counts whole units. A date 90 minutes ago gives 5,400,000 ms,
				// which is 0 days and 1 hour, so the result is 1小时前. More than 30 whole days
				// switches to the month-and-day form.
				if (diff / 86400000 > 30) {
					format = getSimpleDateFormat(MMDD_NIANYUERI);
					dateStr = format.format(cal.getTime());
				} else if (diff / 86400000 > 0) {
					dateStr = String.valueOf(new Long(diff / 86400000)) + "天前";
				} else if (diff / 3600000 > 0) {
					dateStr = String.valueOf(new Long(diff / 3600000)) + "小时前";
				}else if (diff / 60000 > 0) {
					dateStr = String.valueOf(new Long(diff / 60000)) + "分钟前";
				}else{
					dateStr = String.valueOf(new Long(diff / 1000)) + "秒前";
				}
			}else{
				format = getSimpleDateFormat(DateUtil.YYYYMMDD_NIANYUERI);
				dateStr = format.format(cal.getTime());
			}
		} else {
			if(getSystemYear(DateUtil.YYYY).equals(String.valueOf(cal.get(Calendar.YEAR)))){
				if (-diff / 86400000 > 30) {
					format = getSimpleDateFormat(DateUtil.MMDD_NIANYUERI);
					dateStr = format.format(cal.getTime());
				} else if (-diff / 86400000 > 0) {
					dateStr = String.valueOf(new Long(-diff / 86400000)) + "天后";
				}  else if (-diff / 3600000 > 0) {
					dateStr = String.valueOf(new Long(-diff / 3600000)) + "小时后";
				}else if (-diff / 60000 > 0) {
					dateStr = String.valueOf(new Long(-diff / 60000)) + "分钟后";
				}else{
					dateStr = String.valueOf(new Long(-diff / 1000)) + "秒后";
				}
			}else{
				format = getSimpleDateFormat(DateUtil.YYYYMMDD_NIANYUERI);
				dateStr = format.format(cal.getTime());
			}
		}
		return dateStr;
	}

	public static long subDate(Date date1, Date date2) {

		// The divisor fits in int; the long difference is truncated toward zero, so 36 hours gives
		// 1 and minus 36 hours gives -1.
		return (date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);

	}
	/**
	 * 返回开始时间
	 */
	public static Date startTime(Date date) {
		if(date==null){
			return null;
		}
		String nowDate=getDate(date, DateUtil.YYYYMMDD);
		// Round-trips through text to drop the time: yyyyMMdd plus 000000, reparsed as
		// yyyyMMddHHmmss, yields midnight in the default time zone.
		String nowTime=nowDate+"000000";
		return getDate(nowTime, DateUtil.YYYYMMDDHHMMSS);
	}
	/**
	 * 返回结束时间
	 */
	public static Date endTime(Date date) {
		if(date==null){
			return null;
		}
		String nowDate=getDate(date, DateUtil.YYYYMMDD);
		// Gives 23:59:59 with zero milliseconds, so instants later within that last second fall
		// outside the range.
		String nowTime=nowDate+"235959";
		return getDate(nowTime, DateUtil.YYYYMMDDHHMMSS);
	}
	/**
	 * 返回日期的年份
	 */
	public static Integer getYear(Date date) {
		if(date!=null){
		    Calendar ca = Calendar.getInstance();   
		    ca.setTime(date);   
		    return ca.get(Calendar.YEAR);
		}
		return null;
	    
	}
	
	/**
	 * 返回上个月的date
	 * @param dateType 返回的日期格式
	 */
	public static String getPreMonth(Date date,int dateType){
		// Moving to the first of the month before subtracting makes the result day 1 of the
		// previous month; for example any day in March becomes the first of February, which is
		// then formatted with dateType.
		String month = DateUtil.getDate(date, DateUtil.YYYYMM);
		Date newDate = DateUtil.getDate(month + "01", DateUtil.YYYYMMDD);
		newDate = DateUtil.addMonths(newDate, -1);
		return DateUtil.getDate(newDate, dateType);
	}
	
	/** 月份中文名称 */
	public static final Map<String, String> MM_CN_MAP = Collections
	.synchronizedMap(new LinkedHashMap<String, String>());
	
	static {
		// Zero-padded and unpadded month keys map to the same name; 10 to 12 need one key each
		// because both forms are identical.
		MM_CN_MAP.put("01", "一月");
		MM_CN_MAP.put("02", "二月");
		MM_CN_MAP.put("03", "三月");
		MM_CN_MAP.put("04", "四月");
		MM_CN_MAP.put("05", "五月");
		MM_CN_MAP.put("06", "六月");
		MM_CN_MAP.put("07", "七月");
		MM_CN_MAP.put("08", "八月");
		MM_CN_MAP.put("09", "九月");
		MM_CN_MAP.put("10", "十月");
		MM_CN_MAP.put("11", "十一月");
		MM_CN_MAP.put("12", "十二月");
		MM_CN_MAP.put("1", "一月");
		MM_CN_MAP.put("2", "二月");
		MM_CN_MAP.put("3", "三月");
		MM_CN_MAP.put("4", "四月");
		MM_CN_MAP.put("5", "五月");
		MM_CN_MAP.put("6", "六月");
		MM_CN_MAP.put("7", "七月");
		MM_CN_MAP.put("8", "八月");
		MM_CN_MAP.put("9", "九月");
	}
}

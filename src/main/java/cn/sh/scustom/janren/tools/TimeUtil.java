/*
 * Converts between millisecond times, date strings, Date and android Time objects, all with
 * SimpleDateFormat in the device's default time zone. Parsing helpers either throw ParseException
 * (string2Long) or catch it and return null or false (str2Date, timeCompare, time2md). leaveDay
 * chains long2String and string2Long to cut a time down to local midnight. simpleLong2String
 * splits a duration into hours, minutes, seconds and milliseconds, and a TYPE_ constant picks the
 * smallest unit shown.
 */
package cn.sh.scustom.janren.tools;

import android.text.format.Time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	/**
	 * Shared by string2Long(String) and long2String(long), so strings made by one can be parsed
	 * back by the other.
	 */
	public static String defaultPattern = "yyyy-MM-dd HH:mm:ss.SSS";

	/**
	 * Values for the type argument of simpleLong2String, each naming the smallest unit kept in the
	 * output.
	 */
	public static int TYPE_MS = 1;
	public static int TYPE_S = 2;
	public static int TYPE_M = 3;
	public static int TYPE_H = 4;

	/**
	 * 获取指定时间的毫秒数
	 * 
	 * @throws ParseException
	 */
	public static long string2Long(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(defaultPattern);
		Date date = format.parse(time);
		return date.getTime();
	}

	/**
	 * 获取指定时间的毫秒数
	 * 
	 * @throws ParseException
	 */
	public static long string2Long(String time, String pat) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pat);
		Date date = format.parse(time);
		return date.getTime();
	}

	/**
	 * 将字符串解析为时间对象
	 */
	public static Time str2Time(String str, String format) {
		// A null from str2Date (empty input or parse failure) is passed on as null rather than an
		// empty Time.
		Date d = str2Date(str, format);
		if (d == null) {
			return null;
		}
		Time t = new Time();
		t.set(d.getTime());

		return t;
	}

	/**
	 * Whole years from the day of birth to today: the difference of calendar years, one less
	 * while this year's birthday has not yet come.
	 */
	public static int age(Time birth) {
		Time now = new Time();
		now.setToNow();
		int age = now.year - birth.year;
		// Months are compared before days, so someone born in month 8, day 15, with a year
		// difference of 24, is 23 while today is month 5, day 10.
		if (now.month < birth.month || (now.month == birth.month && now.monthDay < birth.monthDay)) {
			age--;
		}
		return age;
	}

	/**
	 * 将字符串解析为Date对象，如果字符串为空或解析失败，则返回null
	 * @param str 要解析的目标字符串
	 * @param format 解析的格式串，默认为 "yyyy-MM-dd HH:mm:ss"
	 */
	public static Date str2Date(String str, String format) {
		if (str == null || str.length() == 0) {
			return null;
		}

		if (format == null || format.length() == 0) {
			format = "yyyy-MM-dd HH:mm:ss";
		}

		SimpleDateFormat sdf;
		Date date = null;

		try {
			sdf = new SimpleDateFormat(format);
			date = sdf.parse(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 将以毫秒代表的时间变为制定格式字符串
	 */
	public static String long2String(long time, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// SimpleDateFormat accepts a Number here and treats it as epoch milliseconds.
		return format.format(time);
	}

	/**
	 * 离开的那天（当天零点的毫秒数）
	 * 
	 * @throws ParseException
	 */
	public static long leaveDay(long time) throws ParseException {
		// Formatting to year-month-day drops the clock time, and parsing that back gives the
		// millis of 00:00 local time on that day, so a time at 15:30 comes back as that day's
		// midnight.
		return string2Long(long2String(time, "yyyy-MM-dd"), "yyyy-MM-dd");
	}

	/**
	 * 将给定的毫秒值转换为日期字符串
	 */
	public static String long2String(long time) {
		SimpleDateFormat format = new SimpleDateFormat(defaultPattern);
		Date d = new Date(time);
		return format.format(d);
	}

	/**
	 * 将毫秒数转换为 XX 小时 XX 分 XX 秒 形势的字符串
	 * @param time 毫秒数
	 */
	public static String simpleLong2String(long time) {
		return simpleLong2String(time,TYPE_MS);
	}

	/**
	 * 将毫秒数转换为 XX 小时 XX 分 XX 秒 形势的字符串
	 * @param time 毫秒数
	 */
	public static String simpleLong2String(long time,int type) {
		// Trace for 3723456: ms=456, rev=3723, s=3, rev=62, m=2, h=1, giving "1小时2分3秒456毫秒" for
		// TYPE_MS and "1小时2分" for TYPE_M.
		int ms = (int) (time % 1000);
		int rev = (int) (time / 1000);

		int s = rev % 60;
		rev /= 60;

		int m = rev % 60;
		rev /= 60;

		int h = rev;

		// Zero parts are omitted, so 0 gives an empty string; TYPE_H and any unknown type give the
		// same output as TYPE_MS.
		if (type == TYPE_MS)
			return (h > 0 ? h + "小时" : "") + (m > 0 ? m + "分" : "") + (s > 0 ? s + "秒" : "") + (ms > 0 ? ms + "毫秒" : "");
		else if (type == TYPE_S)
			return (h > 0 ? h + "小时" : "") + (m > 0 ? m + "分" : "") + (s > 0 ? s + "秒" : "");
		else if (type == TYPE_M)
			return (h > 0 ? h + "小时" : "") + (m > 0 ? m + "分" : "");
		else
			return (h > 0 ? h + "小时" : "") + (m > 0 ? m + "分" : "") + (s > 0 ? s + "秒" : "") + (ms > 0 ? ms + "毫秒" : "");

	}

	/**
	 * 比较时间大小  startTime 早于 endTime 时返回 true
	 */
	public static boolean timeCompare(String startTime,String endTime){
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date dateTime1 = null;
		Date dateTime2 = null;
		try {
			dateTime1 = dateFormat.parse(startTime);
			dateTime2 = dateFormat.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		// Equal dates give false, since after is strict.
		if (dateTime2.after(dateTime1)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将日期格式的字符串转换为 X月X日 如 7月26日
	 */
	public static String time2md(String time) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String s = null;
		try {
			Date date = df.parse(time);
			SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
			s = sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Stays null when time is not in year-month-day form.
		return s;
	}

	/**
	 * 将日期转换为索引 传入周日返回0    周一为1   周六为6
	 */
	public static int getWeekOfIndex(Date dt) {

		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 to 6.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

		if (w < 0)
			w = 0;

		return w;
	}

	// 获得几天之前的日期
	public static String getDateBefore(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// Calendar is lenient by default, so a day below 1 rolls back into earlier months instead
		// of failing.
		now.set(Calendar.DATE, now.get(Calendar.DATE) - day);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(now.getTime());
	}

	// 获得几天之后的日期
	public static String getDateAfter(Date d, int day) {
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		// Days past the end of the month roll forward into the next month the same way.
		now.set(Calendar.DATE, now.get(Calendar.DATE) + day);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(now.getTime());
	}


}

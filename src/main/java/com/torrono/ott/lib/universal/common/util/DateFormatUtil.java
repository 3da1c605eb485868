/*
 * Converts between Date objects, epoch milliseconds and formatted strings with SimpleDateFormat,
 * using "yyyy-MM-dd HH:mm:ss" whenever a pattern is null or empty, and computes local midnight for
 * today and the two days before. Every method builds its own formatter per call. The two display
 * helpers parse a string, compare it with getTodayZeroTimeInMillis, and choose a time-of-day,
 * relative or date form.
 */
package com.torrono.ott.lib.universal.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtil {

	// convert date to string.format "yyyy-MM-dd HH:mm:ss" or"yyyy-MM-dd HH:mm:ss" and so on
	public static String DateToString(Date date,String formatString) {
		String s = null;
		if (date != null){
			if(formatString==null || "".equals(formatString)){
				formatString="yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(formatString);
			s = sdf.format(date);
		}
		return s;
	}

	// convert string to date by format. date string format must equals input "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" and so on
	public static Date StringToDate(String strTime,String formatString) throws ParseException {
		// A null string returns null; text that does not fit the pattern makes parse throw
		// ParseException to the caller.
		Date date = null;
		if (strTime != null){
			if(formatString==null || "".equals(formatString)){
				formatString="yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(formatString);
			date = sdf.parse(strTime);
		}
		return date;
	}

	// convert string to long. date string format must equals input "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" and so on
	public static long StringToLong(String strTime,String formatString) throws ParseException {
		// Zero stands for a null string, so it cannot be told apart from a string that parses to
		// the epoch itself.
		long l = 0;
		if (strTime != null) {
			if(formatString==null || "".equals(formatString)){
				formatString="yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(formatString);
			Date date = sdf.parse(strTime);
			l = date.getTime();			
		}
		return l;
	}

	// convert long to string
	public static String LongToString(long time,String formatString) {
		String s = null;
		// Only positive times are formatted, so zero, including the 0 that StringToLong gives for
		// null, yields null.
		if (time > 0L){
			if(formatString==null || "".equals(formatString)){
				formatString="yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(formatString);
			Date date = new Date (time);
			s= sdf.format(date);	
		}
		return s;
	}

	// convert string format to another one
	public static String StringToString(String dateStr,String formatString1,String formatString2) throws ParseException {
		String s = null;
		if (dateStr != null) {
			if(formatString1==null || "".equals(formatString1)){
				formatString1="yyyy-MM-dd HH:mm:ss";
			}
			if(formatString2==null || "".equals(formatString2)){
				formatString2="yyyy-MM-dd HH:mm:ss";
			}
			// Parses with the first pattern and formats with the second, each defaulting on its
			// own; text that does not fit the first pattern throws ParseException.
			SimpleDateFormat sdf1 = new SimpleDateFormat(formatString1);
			SimpleDateFormat sdf2 = new SimpleDateFormat(formatString2);
			Date date = sdf1.parse(dateStr);
			s = sdf2.format(date);			
		}
		return s;
	}

	// get millionseconds of today 0 o'clock
	public static long getTodayZeroTimeInMillis(){
		// Takes the current instant in the default time zone and zeroes hour, minute, second and
		// millisecond to get today's local midnight.
		Calendar cal = Calendar.getInstance();  
		cal.setTime(new Date());  
		cal.set(Calendar.HOUR_OF_DAY, 0);  
		cal.set(Calendar.MINUTE, 0);  
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	    return cal.getTimeInMillis();
	}
	
	// get miliionseconds of yesterday 0 o'clock
	public static long getYesterdayZeroTimeInMillis(){
		// Steps back a fixed 86,400,000 ms, a product that still fits in int.
		return getTodayZeroTimeInMillis()-24*60*60*1000;
	}
	
	// get miliionseconds of before yesterday 0 o'clock
	public static long getBeforeYesterdayZeroTimeInMillis(){
		return getYesterdayZeroTimeInMillis() - 24*60*60*1000;
	}
	
	/**
	 * Gives unpadded "H:m" for times after today's midnight, so 9:05 shows as "9:5", and year,
	 * month and day joined by connectStr otherwise; a null connectStr becomes "-", and a parse
	 * failure prints the trace and returns null.
	 */
	public static String customDateFormate(String strTime,String connectStr,String formatString){
		String s = null;
		if (strTime != null) {
			if (connectStr == null)
				connectStr = "-";						
			if(formatString==null || "".equals(formatString)){
				formatString="yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat stringToTime = new SimpleDateFormat(formatString);
			Date date = new Date();
			try {
				date = stringToTime.parse(strTime);
			} catch (ParseException e) {
				e.printStackTrace();
				return s;
			}
			long time = date.getTime();
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH)+1;
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int min = cal.get(Calendar.MINUTE);
			long todayZeroTime = getTodayZeroTimeInMillis();
			if (time-todayZeroTime>0) {
				s=hour+":"+min;
			}else{
				s = year+connectStr+month+connectStr+day;
			}
		}	
		return s;
	}
   
   public static String dateFormat(String strTime,String connectStr,String formatString){
	   String s=null;
	   if (strTime != null) {
		   if (connectStr == null)
				connectStr = "-";	
			if(formatString==null || "".equals(formatString)){
				formatString="yyyy-MM-dd HH:mm:ss";
			} 
		   SimpleDateFormat stringToTime =  new SimpleDateFormat(formatString);
		   Date date = new Date();
		   try {
			date = stringToTime.parse(strTime);
		   } catch (ParseException e) {
			   e.printStackTrace();
			   return s;
		   }
		   long time = date.getTime();
		   Calendar cal = Calendar.getInstance();
		   cal.setTime(date);
		   int year = cal.get(Calendar.YEAR);
		   int month = cal.get(Calendar.MONTH)+1;
		   int day = cal.get(Calendar.DAY_OF_MONTH);
		   int hour = cal.get(Calendar.HOUR_OF_DAY);
		   int min = cal.get(Calendar.MINUTE);
		   long todayZeroTime = getTodayZeroTimeInMillis();
		   // Three bands: after today's midnight, after yesterday's midnight up to today's, and
		   // anything earlier, which gets the date form.
		   long yesterdayTime = todayZeroTime - 24*60*60*1000;
		   if (time>yesterdayTime) {
			   if(time>todayZeroTime){
				   // Age against now in ms: 5 min 30 s gives 330000, and 330000/60000 = 5 minutes;
				   // a time in the future gives a negative age and so takes the first branch.
				   long minuTime = System.currentTimeMillis()-time;
				   if (minuTime<=1*60*1000) {
		           s = "刚刚";
				   } else if (minuTime<=60*60*1000) {
			       s = Math.abs(minuTime/(60*1000)) + "分钟之前";
				   }else {
			       // Older than an hour but still today: zero-padded hour and minute such as
			       // "09:05".
			       s = getNum(hour) + ":" + getNum(min) ;
				   }
			   }else{
				   s = "昨天"+getNum(hour) + ":" + getNum(min) ;
			   }
		   }else {
			    // Month and day are padded but the year is not, so month 3 and day 1 appear as
			    // "03" and "01".
			    s = year+connectStr+getNum(month)+connectStr+getNum(day);
		   }
	   }	 
	   return s;   
   };
   
   /**
    * Left-pads single digits with one zero: 7 gives "07", 12 stays "12".
    */
   private static String getNum(int num){
	   String s=""+num;
	   if (num<10) {
		   s="0"+num;
	   }
	   return s;
   };
}

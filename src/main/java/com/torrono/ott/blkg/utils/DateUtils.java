/*
 * Converts between strings, Dates and Timestamps and reads fields of the current time in the
 * default time zone and locale. Parsing and formatting return null or 0 instead of throwing when
 * the input cannot be handled.
 */
package com.torrono.ott.blkg.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static Date formatStringToDate(String str){
        // Input must match yyyy-MM-dd HH:mm:ss and is read in the default time zone; a parse
        // failure or null input yields null.
        DateFormat fmt =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=null;
        try {
            date = fmt.parse(str);
        } catch (Exception e) { }
        return date;
    }

    public static String formatDateToString(Date date){
        DateFormat fmt =new SimpleDateFormat("yyyy年MM月dd日");
        String str=null;
        try {
            // A null date makes format throw, which is caught, so the result is null.
            str = fmt.format(date);
        } catch (Exception e) { }
        return str;
    }

    public static Timestamp formatStringToTimestamp(String str) {
        Timestamp ts=null;
        try {
            // Timestamp.valueOf needs the yyyy-[m]m-[d]d hh:mm:ss[.f...] form; any other text, or
            // null, gives null.
            ts= Timestamp.valueOf(str);
        } catch (Exception e) { }
        return ts;
    }
    public static long formatStringToLong(String str) {
        long time=0;
        Timestamp ts=formatStringToTimestamp(str);
        // Unparseable text returns 0, which cannot be told apart from the epoch itself.
        if (ts!=null) time=ts.getTime();
        return time;
    }

    //获取当前的 天 数
    public static int getCurrentDateDay(){
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.DATE);
    }
    //获取当前的 月 数
    public static int getCurrentDateMouth(){
        Calendar date = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January returns 0 and December returns 11.
        return date.get(Calendar.MONTH);
    }
    //获取当前的 年 数
    public static int getCurrentDateYear(){
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.YEAR);
    }

    //获取当前的 时 数
    public static int getCurrentTimeHour(){
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.HOUR_OF_DAY);
    }
    //获取当前的 分 数
    public static int getCurrentTimeMinute(){
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.MINUTE);
    }
    //获取当前的 秒 数
    public static int getCurrentTimeSecond(){
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.SECOND);
    }
}

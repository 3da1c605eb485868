/*
 * Formats the current time and parses date strings with SimpleDateFormat in the default time zone,
 * creating a new formatter on each call.
 */
package com.torrono.ott.lib.log.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd-HH:mm:ss";
    public static String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * 按指定格式获取当前时间
     * @param format
     * @return
     */
    public static String getCurTime(String format){
        Date date=new Date();//获得时间后格式化
        SimpleDateFormat sdf =new SimpleDateFormat(format);
        sdf.format(date);
        return  sdf.format(date);
    }

    /**
     * 获取时间戳（秒），解析失败返回0
     * @param date_str
     * @param format
     * @return
     */
    public static long getTimestamp(String date_str,String format){

        SimpleDateFormat sdf = null;
        long timestamp = 0;
        // Any failure, including a bad pattern or unparseable text, leaves the result at 0, the
        // same value the epoch start gives. Dividing by 1000 drops the milliseconds.
        try {
            sdf = new SimpleDateFormat(format);
            timestamp = sdf.parse(date_str).getTime()/1000;

        }catch (Exception e){
            e.printStackTrace();
        }

        return timestamp;
    }


    /**
     * Counts whole days from date_str up to today, with both dates parsed at midnight: yesterday
     * gives 1 and tomorrow gives -1. Unparseable input gives 0.
     */
    public static int getCurDifferDay(String date_str ){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        try {
            date1 = df.parse(date_str);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        Date date2 = null;
        try {
            date2 = df.parse(DateUtil.getCurTime(DateUtil.FORMAT_YYYY_MM_DD));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 1000*60*60*24 is 86,400,000, within int range. The result is rounded, so a 23-hour span
        // across a clock change counts as 1 day.
        long differdays = Math.round((date2.getTime() - date1.getTime())/(1000.0*60*60*24));

        return (int) differdays;
    }
}

/*
 * Holds one shared year, month and day; once all three are non-zero, formatToday uses that date in
 * place of today's date and keeps the current time of day.
 */
package app.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期保持单例
 */
public class ServerTimeHolder {

    public int year;
    public int month;
    public int day;

    public ServerTimeHolder() {
    }

    public static ServerTimeHolder getInstance() {
        return InstanceHolder.get();
    }

    public static class InstanceHolder {
        /**
         * INSTANCE is created when this nested class is first loaded, which happens on the first
         * getInstance() call.
         */
        public static ServerTimeHolder INSTANCE = new ServerTimeHolder();

        public static ServerTimeHolder get() {
            return INSTANCE;
        }
    }

    /**
     * 是否设置成功
     */
    public boolean isSet() {
        return year != 0 && month != 0 && day != 0;
    }

    public String formatToday(String format) {
        Calendar calendar = Calendar.getInstance();

        if (isSet()) {
            calendar.set(Calendar.YEAR, year);
            // Calendar.MONTH counts from 0, so a stored 5 gives June.
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
        }

        Date date = calendar.getTime();

        return formatDate(date, format);
    }

    public String formatDate(Date date, String format) {
        // A new SimpleDateFormat is built on each call, using the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

}

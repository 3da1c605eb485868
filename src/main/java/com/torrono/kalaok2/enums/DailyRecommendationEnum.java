/*
 * Chooses a daily recommendation by weekday, each with a weekday label and a fixed tagline, and
 * fills in day-of-month and month strings for display. getTodayRecommendation writes those strings
 * onto the shared enum constant before returning it, so every holder of that constant sees the
 * values from the latest call.
 */
package com.torrono.kalaok2.enums;

import app.config.UserConfig;
import com.torrono.kalaok2.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @描述 每日荐枚举
 */
public enum DailyRecommendationEnum {
    Sunday(1, "星期日", "美好假期余额不足，抓紧时间及时行乐~"),
    Monday(2, "星期一", "想念周末的第一天，来点音乐以解相思~"),
    Tuesday(3, "星期二", "繁忙劳累都不是事，全部播放放松自我~"),
    Wednesday(4, "星期三", "忧愁焦虑问题不大，听完一首再来一首~"),
    Thursday(5, "星期四", "这周又过了一大半，高歌一曲庆祝一下~"),
    Friday(6, "星期五", "明天又是新的周末，此时不唱更待何时~"),
    Saturday(7, "星期六", "睡觉要睡到自然醒，还有音乐不可辜负~");
    /**
     * Uses Calendar.DAY_OF_WEEK numbering, from Sunday = 1 through Saturday = 7.
     */
    public final int mValue;
    public final String mWeekDesc;
    public final String mContent;
    public final int mRecommendBgResId = R.drawable.ic_detail_daily_recommend_bg_new;
    /**
     * Mutable and null until getTodayRecommendation runs; because constants are singletons, every
     * reference to the same day shares these two fields.
     */
    public String mMonthDesc;
    public String mDateDesc;

    DailyRecommendationEnum(int value, String weekDesc, String content) {
        this.mValue = value;
        this.mWeekDesc = weekDesc;
        this.mContent = content;
    }

    /**
     * Uses the server date (UserConfig.apkChannel, set by WelcomeActivity) in yyyy-MM-dd form. If it fails to parse, the device's current
     * date is used instead.
     */
    public static DailyRecommendationEnum getTodayRecommendation() {
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(UserConfig.apkChannel);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int today = calendar.get(Calendar.DAY_OF_WEEK);  //日，一，二，三，四，五，六的顺序存在  1 表示周日 2表示周一 7表示周六
        for (DailyRecommendationEnum type : values()) {
            // Every DAY_OF_WEEK value from 1 to 7 has a constant, so the null below is reached
            // only if the value lay outside that range.
            if (type.getValue() == today) {
                int date = calendar.get(Calendar.DATE);
                StringBuilder dateDesc = new StringBuilder();
                if (date < 10) {      // 如果date只有一位数的时候，前面要补个0
                    dateDesc.append("0");
                }
                // Example: the 5th gives "05" and the 23rd gives "23".
                dateDesc.append(date);
                type.setDateDesc(dateDesc.toString());
                int month = calendar.get(Calendar.MONTH);
                // Calendar.MONTH counts from 0, so March, stored as 2, becomes 3 and is formatted
                // as "3月" with no padding.
                month++;
                String monthDesc = String.format("%s月", month);
                type.setMonthDesc(monthDesc);
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return mValue;
    }

    public String getWeekDesc() {
        return mWeekDesc;
    }

    public String getContent() {
        return mContent;
    }

    public int getRecommendBgResId() {
        return mRecommendBgResId;
    }

    public void setMonthDesc(String monthDesc) {
        this.mMonthDesc = monthDesc;
    }

    public String getMonthDesc() {
        return mMonthDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.mDateDesc = dateDesc;
    }

    public String getDateDesc() {
        return mDateDesc;
    }

    @Override
    public String toString() {
        return "DailyRecommendationEnum{" +
                "mValue=" + mValue +
                ", mWeekDesc='" + mWeekDesc + '\'' +
                ", mContent='" + mContent + '\'' +
                '}';
    }
}

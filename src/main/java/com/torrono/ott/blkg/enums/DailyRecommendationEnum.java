/*
 * Maps each day of the week to a label, a recommendation line and a background drawable, and picks
 * today's entry from the device calendar. getTodayRecommendation matches Calendar.DAY_OF_WEEK
 * against each constant's value, writes the zero-padded day of month onto the matched constant and
 * returns it, so callers read getDate afterwards. The date is mutable state on a shared enum
 * constant and holds whatever the latest call wrote.
 */
package com.torrono.ott.blkg.enums;

import android.support.annotation.DrawableRes;

import com.torrono.ott.blkg.R;

import java.util.Calendar;

public enum DailyRecommendationEnum {

    /**
     * Values follow Calendar.DAY_OF_WEEK numbering, where Sunday is 1 and Saturday is 7.
     */
    Sunday(1, "星期日", "美好假期余额不足，抓紧时间及时行乐~", R.drawable.ic_daily_recommend_sunday),
    Monday(2, "星期一", "想念周末的第一天，来点音乐以解相思~", R.drawable.ic_daily_recommend_moday),
    Tuesday(3, "星期二", "繁忙劳累都不是事，全部播放放松自我~", R.drawable.ic_daily_recommend_tuesday),
    Wednesday(4, "星期三", "忧愁焦虑问题不大，听完一首再来一首~", R.drawable.ic_daily_recommend_wednesday),
    Thursday(5, "星期四", "这周又过了一大半，高歌一曲庆祝一下~", R.drawable.ic_daily_recommend_thursday),
    Friday(6, "星期五", "明天又是新的周末，此时不唱更待何时~", R.drawable.ic_daily_recommend_friday),
    Saturday(7, "星期六", "睡觉要睡到自然醒，还有音乐不可辜负~", R.drawable.ic_daily_recommend_saturday);

    //数值：1-7
    private final int mValue;
    //展示文字
    private final String mWeekDesc;
    //推荐文案
    private final String mContent;
    private final int mRecommendBgResId;
    /**
     * 日期：今天的日期
     */
    private String date;

    DailyRecommendationEnum(int value, String desc, String content,@DrawableRes int recommendBgResId) {
        mValue = value;
        mWeekDesc = desc;
        mContent = content;
        mRecommendBgResId=recommendBgResId;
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

    public static DailyRecommendationEnum getTodayRecommendation() {
        Calendar calendar = Calendar.getInstance();
        // Read from Calendar.getInstance, so it uses the default time zone and locale.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        for (DailyRecommendationEnum recommendation : DailyRecommendationEnum.values()) {
            if(recommendation.getValue() == day) {
                int dateInt = calendar.get(Calendar.DATE);
                // Pads single-digit days, e.g. day 7 gives "07" while day 23 stays "23".
                recommendation.setDate((dateInt < 10 ? "0" : "") + dateInt);
                return recommendation;
            }
        }
        // Reached only if no constant's value equals the day number; the seven values cover 1
        // through 7.
        return null;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRecommendBgResId() {
        return mRecommendBgResId;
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

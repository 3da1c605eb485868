/*
 * Describes each leaderboard with a string key, a short name, a detail-page title, an intro line,
 * a per-item text template and a default background drawable. getInstanceByValue turns a key back
 * into a constant and falls back to SONG, so it never returns null.
 */
package com.torrono.ott.blkg.enums;

import android.support.annotation.DrawableRes;

import com.torrono.ott.blkg.R;

/**
 * 排行榜
 */
public enum StatisticRankingEnum {

    SONG("song", "点播","点唱风云榜",
            "歌神们唱过的歌比你说过的话还要多~","累计点播%s首",R.drawable.ic_statistic_ranking_song),

    INTEGRAL("integral", "音符", "音符排行榜",
            "没有什么事情是一堆音符解决不了的~","当前拥有%s音符",R.drawable.ic_statistic_ranking_integral),

    EXCHANGE("exchange", "兑换", "商城兑换榜",
            "人靠衣装小百灵靠兑换来变装~","兑换物品%s次",R.drawable.ic_statistic_ranking_exchange),

    SIGN("sign", "签到", "连续签到榜",
            "不积跬步无以至千里，连续签到才能进榜~","连续签到%s天",R.drawable.ic_statistic_ranking_sign),

    SCORE("score", "得分", "歌曲得分榜",
            "在座的都是扛把子，K歌界的巅峰王者~","最高得%s分",R.drawable.ic_statistic_ranking_score),

    /**
     * COMBO's short name is the same text as its key.
     */
    COMBO("combo", "combo", "歌曲连击榜",
            "只有高水平的K歌才能诞生如此多的连续COMBO~","唱歌得分%s连击",R.drawable.ic_statistic_ranking_combo),

    ALL_HONOR_VALUE("allHonorValue", "所有的荣誉值", "荣誉勋章榜",
           "全部的荣耀才能拥护你进入这神圣的殿堂~","已拥有%s荣誉",R.drawable.ic_statistic_ranking_all_honor_value),

    ALL_INTEGRAL_VALUE("allIntegralValue", "所有的音符值", "累积音符榜",
         "百灵K歌最权威的音符榜，音符商城的“福布斯排行榜”！","累计获得%s音符",R.drawable.ic_statistic_ranking_all_integral_value);

    //排行类型值
    private final String mValue;
    //排行类型名称
    private final String mDesc;
    //详情页标题
    private final String mDetailPageTitle;
    //详情页介绍
    private final String mIntroduce;

    /**
     * Template with one %s slot, e.g. String.format on "累计点播%s首" with 12 puts the count 12 in the
     * slot.
     */
    private final String mItemDescTemplate;

    private final int mDefaultBgResId;

    StatisticRankingEnum(String value, String desc, String detailPageTitle, String introduce, String itemDescTemplate,@DrawableRes int defaultBgResId) {
        mValue = value;
        mDesc = desc;
        mDetailPageTitle = detailPageTitle;
        mIntroduce = introduce;
        mItemDescTemplate = itemDescTemplate;
        mDefaultBgResId=defaultBgResId;
    }

    public String getValue() {
        return mValue;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getDetailPageTitle() {
        return mDetailPageTitle;
    }

    public String getIntroduce() {
        return mIntroduce;
    }

    public String getItemDescTemplate() {
        return mItemDescTemplate;
    }

    public int getDefaultBgResId() {
        return mDefaultBgResId;
    }

    public static StatisticRankingEnum getInstanceByValue(String value) {
        for (StatisticRankingEnum item : StatisticRankingEnum.values()) {
            // Calls equals on the constant's key, so a null argument does not throw and simply
            // matches nothing.
            if(item.getValue().equals(value)) {
               return item;
            }
        }

        // Fallback for any unmatched key, e.g. "Score" with a capital letter yields SONG rather
        // than SCORE.
        return SONG;
    }


}

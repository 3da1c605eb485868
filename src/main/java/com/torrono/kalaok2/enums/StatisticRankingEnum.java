/*
 * Defines the fixed set of statistic ranking boards, each constant bundling a lookup key, display
 * texts, an item description template and two drawable ids. Callers turn a key string into a
 * constant with getInstanceByValue, then read the public final fields or the matching getters,
 * which return the same values. No constant holds mutable state.
 */
package com.torrono.kalaok2.enums;

import com.torrono.kalaok2.R;

public enum StatisticRankingEnum {

    // the last two arguments are drawable resource ids: default background and theme
    SONG("song","点播","点唱风云榜","歌神们唱过的歌比你说过的话还要多~",
            "累计点播%s首",R.drawable.ic_detail_statistic_ranking_song,R.drawable.ic_main_skin_billboard_dianchang),

    INTEGRAL("integral","音符","音符排行榜","没有什么事情是一堆音符解决不了的~",
            "当前拥有%s音符",R.drawable.ic_detail_statistic_ranking_integral,R.drawable.ic_main_skin_billboard_integral),

    EXCHANGE("exchange","兑换","商城兑换榜","人靠衣装小百灵靠兑换来变装~",
            "兑换物品%s次",R.drawable.ic_detail_statistic_ranking_exchange,R.drawable.ic_main_skin_billboard_buy),

    SIGN("sign","签到","连续签到榜","不积跬步无以至千里，连续签到才能进榜~",
            "连续签到%s天",R.drawable.ic_detail_statistic_ranking_sign,R.drawable.ic_main_skin_billboard_sign_in),

    SCORE("score","得分","歌曲得分榜","在座的都是扛把子，K歌界的巅峰王者~",
            "最高得%s分",R.drawable.ic_detail_statistic_ranking_score,R.drawable.ic_main_skin_billboard_song_score),

    COMBO("combo","combo","歌曲连击榜","只有高水平的K歌才能诞生如此多的连续COMBO~",
            "唱歌得分%s连击",R.drawable.ic_detail_statistic_ranking_combo,R.drawable.ic_main_skin_billboard_song_combo),

    ALL_HONOR_VALUE("allHonorValue","所有的荣誉值","荣誉勋章榜","全部的荣耀才能拥护你进入这神圣的殿堂~",
            "已拥有%s荣誉",R.drawable.ic_detail_statistic_ranking_all_honor_value,R.drawable.ic_main_skin_billboard_honor),

    ALL_INTEGRAL_VALUE("allIntegralValue","所有的音符值","累积音符榜","百灵K歌最权威的音符榜，音符商城的“福布斯排行榜”！",
            "累计获得%s音符",R.drawable.ic_detail_statistic_ranking_all_integral_value,R.drawable.ic_main_skin_billboard_integral_total),;

    /**
     * Lookup key matched exactly and case-sensitively by getInstanceByValue; the eight keys are
     * distinct, so at most one constant matches.
     */
    public final String mValue;
    public final String mDesc;
    public final String mDetailPageTitle;
    public final String mIntroduce;
    /**
     * Every constant's template holds one %s slot, e.g. COMBO's template passed to String.format
     * with 12 gives "唱歌得分12连击".
     */
    public final String mItemDescTemplate;
    public final int mDefaultBgResId;
    public final int mPosidThemeResId;

    /**
     * Both resource ids are plain ints, so swapping the last two arguments in a constant would
     * silently swap background and theme.
     */
    StatisticRankingEnum(String value, String desc, String detailPageTitle, String introduce, String itemDescTemplate, int defaultBgResId, int posidThemeResId) {
        mValue = value;
        mDesc = desc;
        mDetailPageTitle = detailPageTitle;
        mIntroduce = introduce;
        mItemDescTemplate = itemDescTemplate;
        mDefaultBgResId = defaultBgResId;
        mPosidThemeResId = posidThemeResId;
    }

    /**
     * Scans values() in declaration order and returns the constant whose key equals value; an
     * unknown key, a case mismatch such as "SONG", or null (equals(null) is false) all fall back
     * to SONG, so callers cannot tell a miss from a real SONG lookup.
     */
    public static StatisticRankingEnum getInstanceByValue(String value) {
        for (StatisticRankingEnum sre : StatisticRankingEnum.values()) {
            if (sre.getValue().equals(value)) {
                return sre;
            }
        }
        return SONG;
    }

    public int getDefaultBgResId() {
        return mDefaultBgResId;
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

    public int getPosidThemeResId() {
        return mPosidThemeResId;
    }

    public String getValue() {
        return mValue;
    }
}

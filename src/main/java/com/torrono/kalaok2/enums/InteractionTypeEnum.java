package com.torrono.kalaok2.enums;

/**
 * @描述 互动枚举（点赞、送礼、关注、观看、访问、演唱、K歌、PK）
 */
public enum InteractionTypeEnum {
    /**
     * Each constant holds a button resource and the text for the enabled and unenabled states. For
     * GIFT, WATCH, ACCESS, SING, KARAOKE and PK both texts are the same.
     */
    LIKE(2131231901, "已赞", "点赞"),
    GIFT(2131231899, "送礼", "送礼"),
    FOLLOW(2131231898, "已关注", "关注"),
    WATCH(2131231904, "观看", "观看"),
    ACCESS(2131231896, "访问", "访问"),
    SING(2131231903, "演唱", "演唱"),
    KARAOKE(2131231900, "K歌", "K歌"),
    PK(2131231902, "PK", "PK"),
    ;

    public final int mBtnResId;
    public final String mEnabledText;
    public final String mUnEnabledText;

    InteractionTypeEnum(int btnResId, String enabledText, String unEnabledText) {
        this.mBtnResId = btnResId;
        this.mEnabledText = enabledText;
        this.mUnEnabledText = unEnabledText;
    }

    public int getBtnResId() {
        return mBtnResId;
    }

    public String getEnabledText() {
        return mEnabledText;
    }

    public String getUnEnabledText() {
        return mUnEnabledText;
    }
}

/*
 * Pairs each community interaction with a button drawable and two labels, one shown when the
 * interaction is enabled and one otherwise. Only LIKE and FOLLOW use different words for the two
 * states; the other constants repeat one label.
 */
package com.torrono.kalaok2.enums;

import com.torrono.kalaok2.R;

/**
 * @描述 互动枚举（点赞、送礼、关注、观看、访问、演唱、K歌、PK）
 */
public enum InteractionTypeEnum {
    LIKE(R.drawable.selector_community_interaction_like, "已赞", "点赞"),
    GIFT(R.drawable.selector_community_interaction_gift, "送礼", "送礼"),
    FOLLOW(R.drawable.selector_community_interaction_follow, "已关注", "关注"),
    WATCH(R.drawable.selector_community_interaction_watch, "观看", "观看"),
    ACCESS(R.drawable.selector_community_interaction_access, "访问", "访问"),
    SING(R.drawable.selector_community_interaction_sing, "演唱", "演唱"),
    KARAOKE(R.drawable.selector_community_interaction_karaoke, "K歌", "K歌"),
    PK(R.drawable.selector_community_interaction_pk, "PK", "PK"),
    ;

    public final int mBtnResId;
    /**
     * Enabled-state label, for example "已赞" for LIKE where the other state shows "点赞".
     */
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

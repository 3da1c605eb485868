package com.torrono.kalaok2.enums;

import app.display.ResourceUtil;

/**
 * @描述 社区动态类型枚举（record、mv、report、pk）
 */
public enum CommunityDynamicTypeEnum {
    /**
     * Argument order must match the constructor: value, title, title background, right text
     * colour, top background, item background, item centre background, user centre item title. A
     * swap compiles but shows the wrong resource.
     */
    RECORD("record", 2131755079, 2131232113, 2131099729, 2131230875, 2131230852, 2131230856, 2131230925),
    MV("mv", 2131755077, 2131232111, 2131099843, 2131230873, 2131230850, 2131230854, 2131230923),
    REPORT("report", 2131755080, 2131232114, 2131099963, 2131230876, 2131230853, 2131230857, 2131230926),
    PK("pk", 2131755078, 2131232112, 2131100047, 2131230874, 2131230851, 2131230855, 2131230924),
    ;

    public final String mValue;
    public final int mTitleRes;
    public final int mTitleBackgroundRes;
    public final int mRightTextColorId;
    public final int mTopBackgroundResId;
    public final int mItemBackgroundResId;
    public final int mItemCenterBackgroundResId;
    public final int mUserCenterItemTitleResId;

    CommunityDynamicTypeEnum(String value, int titleRes, int titleBackgroundRes, int rightTextColorId, int topBackgroundResId, int itemBackgroundResId, int itemCenterBackgroundResId, int userCenterItemTitleResId) {
        this.mValue = value;
        this.mTitleRes = titleRes;
        this.mTitleBackgroundRes = titleBackgroundRes;
        this.mRightTextColorId = rightTextColorId;
        this.mTopBackgroundResId = topBackgroundResId;
        this.mItemBackgroundResId = itemBackgroundResId;
        this.mItemCenterBackgroundResId = itemCenterBackgroundResId;
        this.mUserCenterItemTitleResId = userCenterItemTitleResId;
    }

    /**
     * Unknown or null values fall back to MV rather than null, so callers never need a null check.
     * A typo in the server value is shown as MV.
     */
    public static CommunityDynamicTypeEnum getInstanceByValue(String value) {
        for (CommunityDynamicTypeEnum type : values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return MV;
    }

    public String getValue() {
        return mValue;
    }

    public int getTitleRes() {
        return mTitleRes;
    }

    public int getTitleBackgroundRes() {
        return mTitleBackgroundRes;
    }

    /**
     * Returns the resolved colour value, not the resource id held in mRightTextColorId.
     */
    public int getRightTextColor() {
        return ResourceUtil.getColor(mRightTextColorId);
    }

    public int getTopBackgroundResId() {
        return mTopBackgroundResId;
    }

    public int getItemBackgroundResId() {
        return mItemBackgroundResId;
    }

    public int getItemCenterBackgroundResId() {
        return mItemCenterBackgroundResId;
    }

    public int getUserCenterItemTitleResId() {
        return mUserCenterItemTitleResId;
    }
}

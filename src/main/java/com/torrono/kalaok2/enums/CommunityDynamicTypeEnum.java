/*
 * Maps each community post type's string key to the resources used to draw it: a title string, a
 * title background, an accent color, and backgrounds for the home header, the list item, the item
 * centre and the user-centre title. Callers turn a server string into a constant with
 * getInstanceByValue, then read ids from the getters or the public fields. Only the color getter
 * resolves a value instead of returning an id.
 */
package com.torrono.kalaok2.enums;

import app.display.ResourceUtil;
import com.torrono.kalaok2.R;

/**
 * @描述 社区动态类型枚举（record、mv、report、pk）
 */
public enum CommunityDynamicTypeEnum {
    RECORD("record", R.string.community_type_record, R.drawable.shape_community_home_content_title_bg_record, R.color.dynamic_record, R.drawable.ic_community_home_top_bg_record, R.drawable.ic_community_home_item_bg_record, R.drawable.ic_community_home_item_center_bg_record, R.drawable.ic_community_user_center_item_title_record),
    MV("mv", R.string.community_type_mv, R.drawable.shape_community_home_content_title_bg_mv, R.color.dynamic_mv, R.drawable.ic_community_home_top_bg_mv, R.drawable.ic_community_home_item_bg_mv, R.drawable.ic_community_home_item_center_bg_mv, R.drawable.ic_community_user_center_item_title_mv),
    REPORT("report", R.string.community_type_report, R.drawable.shape_community_home_content_title_bg_report, R.color.dynamic_report, R.drawable.ic_community_home_top_bg_report, R.drawable.ic_community_home_item_bg_report, R.drawable.ic_community_home_item_center_bg_report, R.drawable.ic_community_user_center_item_title_report),
    PK("pk", R.string.community_type_pk, R.drawable.shape_community_home_content_title_bg_pk, R.color.yellow_pk, R.drawable.ic_community_home_top_bg_pk, R.drawable.ic_community_home_item_bg_pk, R.drawable.ic_community_home_item_center_bg_pk, R.drawable.ic_community_user_center_item_title_pk),
    ;

    /**
     * Lowercase key that getInstanceByValue compares exactly and case-sensitively.
     */
    public final String mValue;
    public final int mTitleRes;
    public final int mTitleBackgroundRes;
    /**
     * A color resource id, not a color; getRightTextColor returns the resolved color int.
     */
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
     * Linear scan over the four constants. Any unmatched input falls back to MV rather than null,
     * including null or a different case such as "Record", so the result is never null.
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

    public int getRightTextColor() {
        // Resolves the id through ResourceUtil on every call; the enum caches nothing.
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

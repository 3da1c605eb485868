/*
 * Content-source tags keyed by numeric string codes, each with a display label; getInstanceByValue
 * maps a code back to its tag.
 */
package com.torrono.kalaok2.enums;

/**
 * @描述 mark枚举（MV、Live、广场舞教学、广场舞欣赏、钢琴版、多瑞、小伴龙、兔小贝）
 */
public enum MarkIdentifyEnum {
    MARK_99001("99001","MV"),
    MARK_99002("99002","Live"),
    MARK_99003("99003","广场舞教学"),
    MARK_99004("99004","广场舞欣赏"),
    MARK_99005("99005","钢琴版"),
    MARK_99006("99006","多瑞"),
    MARK_99007("99007","小伴龙"),
    MARK_99008("99008","兔小贝");

    public final String mValue;
    public final String mDesc;

    MarkIdentifyEnum(String value, String desc) {
        this.mValue = value;
        this.mDesc = desc;
    }

    /**
     * Exact, whitespace-sensitive match; an unknown code or null input returns null, which callers
     * must handle.
     */
    public static MarkIdentifyEnum getInstanceByValue(String value) {
        for (MarkIdentifyEnum type : values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return "MarkIdentifyEnum{" +
                "mValue=" + mValue +
                ", mDesc='" + mDesc + '\'' +
                '}';
    }
}

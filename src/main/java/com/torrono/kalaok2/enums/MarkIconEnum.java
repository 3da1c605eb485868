/*
 * Tags for media format, quality, accompaniment and scoring, each keyed by a numeric string code
 * with a display label; getInstanceByValue turns a code back into its tag.
 */
package com.torrono.kalaok2.enums;

/**
 * @描述 mark枚举（mp4/mp3、标清、高清、4k极清、伴唱、绩效打分、打分2.0）
 */
public enum  MarkIconEnum {
    MARK_MP4("98101","MP4"),
    MARK_MP3("98102","MP3"),
    MARK_SD("98203","标清"),
    MARK_HD("98204","高清"),
    MARK_4K("98205","4K极清"),
    MARK_ACCOMPANIMENT("98306","伴唱"),
    MARK_GRADE("98407","打分"),
    MARK_GRADE2_0("98408","打分2.0");

    public final String mValue;
    public final String mDesc;

    MarkIconEnum(String value, String desc) {
        this.mValue = value;
        this.mDesc = desc;
    }

    /**
     * Exact, case- and whitespace-sensitive string match; an unknown code or null gives null, so
     * callers must check the result.
     */
    public static MarkIconEnum getInstanceByValue(String value) {
        for (MarkIconEnum type : values()) {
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
        return "MarkIconEnum{" +
                "mValue=" + mValue +
                ", mDesc='" + mDesc + '\'' +
                '}';
    }
}

/*
 * Two song-status tags, newest and hottest, keyed by string codes and looked up with
 * getInstanceByValue.
 */
package com.torrono.kalaok2.enums;

/**
 * @描述 mark枚举（新歌、热歌）
 */
public enum MarkStatusEnum {
    MARK_NEW("97001","最新"),
    MARK_HOT("97002","最火");

    public final String mValue;
    public final String mDesc;

    MarkStatusEnum(String value, String desc) {
        this.mValue = value;
        this.mDesc = desc;
    }

    /**
     * Returns null for any code other than the two listed, including null input.
     */
    public static MarkStatusEnum getInstanceByValue(String value) {
        for (MarkStatusEnum type : values()) {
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
        return "MarkStatusEnum{" +
                "mValue=" + mValue +
                ", mDesc='" + mDesc + '\'' +
                '}';
    }
}

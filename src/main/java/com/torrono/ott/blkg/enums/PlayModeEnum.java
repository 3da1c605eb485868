/*
 * Names the five playback modes, each with a camel-case string key and a Chinese label.
 */
package com.torrono.ott.blkg.enums;

/**
 * <pre>
 * 播放模式
 * 1.列表循环一次；
 * 2.列表永久循环；
 * 3.列表永久随机；
 * 4.单曲循环；
 * 5.随机播放一遍
 * </pre>
 */
public enum PlayModeEnum {

    LIST_CYCLE_ONCE("listCycleOnce", "列表循环一次"),
    LIST_CYCLE_FOREVER("listCycleForever", "列表永久循环"),
    LIST_RANDOM_FOREVER("listRandomForever", "列表永久随机"),
    SINGLE_CYCLE_FOREVER("singleCycleForever", "单曲循环"),
    LIST_RANDOM_ONCE("listRandomOnce", "随机播放一遍");

    /**
     * Key string, e.g. "listRandomOnce" for LIST_RANDOM_ONCE; each constant has a different key.
     */
    private final String value;
    private final String desc;

    PlayModeEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "PlayModeEnum{" +
                "mValue='" + value + '\'' +
                ", mDesc='" + desc + '\'' +
                '}';
    }
}

package com.torrono.kalaok2.enums;

/**
 * @描述 播放模式的枚举
 */
public enum PlayMode {
    /**
     * 普通播放模式
     */
    ENJOY(0),
    /**
     * 绩效模式
     */
    GRADE(1),
    /**
     * 录制模式
     */
    RECORD(2),
    /**
     * PK模式
     */
    PK(3);

    /**
     * Stored explicitly, so reordering the constants does not change the numeric type each mode
     * reports.
     */
    public int type;

    PlayMode(int type) {
        this.type = type;
    }
}

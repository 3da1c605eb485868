package com.torrono.kalaok2.enums;

/**
 * @描述 播放策略枚举
 */
public enum PlayStrategyEnum {
    /**
     * The two YYS strategies differ only in scope, global or normal. OTT is the third choice.
     * These constants carry no extra data.
     */
    PLAY_TYPE_GLOBAL_YYS,   /* 全局音源 */
    PLAY_TYPE_NORMAL_YYS,   /* 普通音源 */
    PLAY_TYPE_NORMAL_OTT,   /* ott 播放 */
}

package com.torrono.kalaok2.enums;

import java.io.Serializable;

/**
 * @描述 跳转到播放页时的场景枚举
 */
public enum JumpPlayPageEnum implements Serializable {
    /**
     * Enums serialise by name, so renaming a constant breaks values already passed in intents or
     * bundles.
     */
    ENJOY_PAGE,             /* 自由跳转播放页 */
    RECORD_PAGE,            /* 录制 跳转播放页 */
    GRADE_PAGE,             /* 绩效 跳转播放页 */
    PK_PAGE,                /* PK 跳转播放页 */
    EDITOR_PAGE,            /* 剪辑页 跳转播放页 */
    PREVIEW_PAGE,           /* 预览 跳转播放页 */
}

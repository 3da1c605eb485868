/*
 * Three playlist loop modes, with no data or behavior attached.
 */
package com.torrono.kalaok2.enums;

/**
 * 播放列表循环模式
 */
public enum PlayLoopModeEnum {
    LOOP_MODE_LIST,
    LOOP_MODE_RANDOM,
    LOOP_MODE_SINGLE,
}

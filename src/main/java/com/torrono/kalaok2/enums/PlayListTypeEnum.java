package com.torrono.kalaok2.enums;

/**
 * @描述 播放列表类型枚举
 */
public enum PlayListTypeEnum {
    /**
     * These constants carry no data, so they are told apart by identity, name or ordinal.
     * Reordering changes the ordinals.
     */
    LIST_TYPE_BRIEF,    /* 列表 */
    LIST_TYPE_DEFAULT,  /* 滚动条 */
    LIST_TYPE_SONGLIST, /* 歌单 */
}

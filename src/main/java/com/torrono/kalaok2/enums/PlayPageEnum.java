/*
 * Kinds of playback page, plus a fallback for a page that fits none of the others.
 */
package com.torrono.kalaok2.enums;

public enum PlayPageEnum {
    PAGE_TYPE_FULLSCREEN_VIDEO,  /* 全屏MV播放 */
    PAGE_TYPE_SMALL_VIDEO,       /* 小窗MV播放 */
    PAGE_TYPE_NO_VIDEO,          /* 非MV点歌播放 */
    PAGE_TYPE_HTML_VIDEO,        /* Html混合模式点歌播放 */
    PAGE_TYPE_UNKNOWN,           /* 未知播放页 */
}

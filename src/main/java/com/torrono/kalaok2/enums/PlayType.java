package com.torrono.kalaok2.enums;

/**
 * 播放歌曲方式
 */
public enum PlayType
{
    /**
     * The modes differ in three ways: where the song goes, whether playback starts now, and
     * whether duplicates are removed.
     */
    PLAY_NEXT, /* 置于点歌列表首部 */
    PLAY_NEXT_ACTIVE, /* 置于点歌列表首部，并主动进行播放点歌列表 */
    PLAY_TEMP, /* 置于点歌列表中部，原首部歌曲后移，当前歌曲播放完成后，弹出此歌播放 */
    PLAY_TEMP_ACTIVE, /* 置于点歌列表中部，原首部歌曲后移，并主动播放 */
    PLAY_SAME, /* 置于点歌列表首部，并移除点歌列表中其余重复歌曲 */
    PLAY_ACTIVE, /* 置于点歌列表首部，并主动进行播放点歌列表，并移除点歌列表中其余重复歌曲 */
}

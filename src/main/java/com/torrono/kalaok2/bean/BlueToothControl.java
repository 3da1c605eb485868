/*
 * Playback commands for skipping forward or back, pausing and resuming.
 */
package com.torrono.kalaok2.bean;

public enum BlueToothControl {

    /**
     * 下一首
     */
    PLAY_NEXT,

    /**
     * 上一首
     */
    PLAY_PREVIOUS,

    /**
     * 暂停
     */
    PLAY_PAUSE,

    /**
     * 播放
     */
    PLAY_RESUME
}

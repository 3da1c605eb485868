package com.torrono.tv.lib.video.edit.constant;

/**
 * 混音类型
 */
public enum MixAudioType {
    // 混音为ts
    MIX_WAV_TO_TS,
    // 混音为mp3
    MIX_WAV_TO_MP3,
    // 混音转成MP4
    MIX_WAV_TO_MP4,
    // 不混音
    NOT_MIX_WAV;
}

package com.torrono.tv.lib.video.edit.emums;

/**
 * Declaration order fixes each step's ordinal(), so reordering changes any logic or stored value
 * that relies on it.
 */
public enum MixVideoEnum {
    //分离视频音频流
    SPLIT_VIDEO,
    SPLIT_AUDIO,
    SPLIT_LEFT_AUDIO,
    //点歌剪辑
    CUT_MIC_TIME,
    //调节人声
    ADJUST_MIC_AUDIO,
    //调节伴奏音量
    ADJUST_LEFT_AUDIO,
    //混合音频
    MIX_AUDIO,
    //转换最终音频格式
    CONVERT_FINAL_AUDIO,
    //混合视频并输出文件
    MIX_VIDEO,
    //上传生成的音频
    UPLOAD_AUDIO,
    //上传生成的视频
    UPLOAD_VIDEO;
}

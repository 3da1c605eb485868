/*
 * String type names for chat messages, kept as constants in one interface. The existing headings
 * split them into types received, types sent and control sub-types, followed by more ungrouped
 * types. Each value is a separate literal, and the styles differ from line to line, so any change
 * must keep the exact spelling, including case.
 */
package com.torrono.ott.blkg.im.constant;

public interface ImMessageType {
    //收到的消息
    String MESSAGE_TYPE_SONG_INFO = "songInfo"; //获取歌曲信息
    String MESSAGE_TYPE_VOLUME_INFO = "volumeInfo";  //获取音量信息
    String MESSAGE_TYPE_FACES = "faces"; //获取道具表情信息
    String MESSAGE_TYPE_IS_SEND_FACE = "isSendFace"; //判断是否能够发送道具表情信息
    String MESSAGE_TYPE_BARRAGE_STATE = "barrageState"; //弹幕开关
    String MESSAGE_TYPE_SCORE_STATE = "scoreState";//打分开关
    /**
     * This value and the next use underscores instead of camel case; keep them exactly as written.
     */
    String MESSAGE_TYPE_TV_ID_CHANGE = "tv_id_changed";
    String MESSAGE_TYPE_PLAY_SONG_CALL_BACK = "playSong_callback";

    //发送的消息
    String MESSAGE_TYPE_CHANGE_SCORE_STATE = "changeScoreState";//打开分数
    String MESSAGE_TYPE_CONTROL = "control";//控制命令
    String MESSAGE_TYPE_ADD_SONG = "addSong";
    String MESSAGE_TYPE_GET_SONG_INFO_ACTIVE = "getSongInfoActive";
    String MESSAGE_TYPE_USE_PROPS = "useProps";
    String MESSAGE_TYPE_BARRAGE = "barrage";
    String MESSAGE_TYPE_PLAY_SONG = "playSong";
    String MESSAGE_TYPE_GET_BARRAGE_STATE = "getBarrageState";

    //control type
    String MESSAGE_TYPE_CONTROL_PLAY_OR_PAUSE = "play_pause";
    String MESSAGE_TYPE_CONTROL_PLAY = "play";
    String MESSAGE_TYPE_CONTROL_PAUSE = "pause";
    String MESSAGE_TYPE_CONTROL_REPLAY = "replay";
    String MESSAGE_TYPE_CONTROL_ACCOMPANY_OR_ORGINAL = "yuan_ban";
    String MESSAGE_TYPE_CONTROL_VOL_DOWN = "vol_down";
    String MESSAGE_TYPE_CONTROL_VOL_UP = "vol_up";
    /**
     * Stereo and Left begin with a capital letter, unlike the other control values.
     */
    String MESSAGE_TYPE_CONTROL_STEREO = "Stereo";
    String MESSAGE_TYPE_CONTROL_LEFT = "Left";
    String MESSAGE_TYPE_CONTROL_NEXT = "next";

    /**
     * From here down, no heading marks whether a type is received or sent.
     */
    String MESSAGE_TYPE_GET_MUSIC_VOLUME_INFO = "getMusicVolumeInfo";
    String MESSAGE_TYPE_SET_MUSIC_VOLUME = "setMusicVolume";
    String MESSAGE_TYPE_KEY_EVENT = "keyEvent";
    String MESSAGE_TYPE_PHONE_BARRAGE = "phoneBarrage";//手机弹幕


    String MESSAGE_TYPE_PLAY_SETTING = "playSetting";

    String MESSAGE_TYPE_GET_TV_INFO = "getTVInfo";
    String MESSAGE_TYPE_TV_INFO = "TVInfo";

    String MESSAGE_TYPE_INIT_PROPS = "initProps";
    String MESSAGE_TYPE_INCRPROPS = "inCrProps";

    String MESSAGE_TYPE_GET_TV_PAGE = "getTVPage";
    String MESSAGE_TYPE_PLAY_PAGE = "playPage";

    String MESSAGE_TYPE_GET_PLAY_SETTING = "getPlaySetting";

    String MESSAGE_TYPE_PLAY_PROGRAM = "playProgram";
}

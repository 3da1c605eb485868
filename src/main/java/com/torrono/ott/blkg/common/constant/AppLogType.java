/*
 * Holds the type values for app log reports in three sets, each marked by a block comment: entry
 * areas, buttons and item operations. As interface fields they are implicitly public static final.
 */
package com.torrono.ott.blkg.common.constant;

/**
 *  App日志上报 type
 */
public interface AppLogType {

    /*
      @EntryType 入口区域
     */
    String LOG_TYPE_LOGIN = "login"; // 登录类
    String LOG_TYPE_MINI = "mini"; // 小程序
    String LOG_TYPE_AI = "ai"; // AI类
    String LOG_TYPE_GAME = "game"; // 游戏类
    String LOG_TYPE_SERIES = "series"; // 片尾相关区域
    /**
     * "popBox" is the only value here with an upper-case letter, so matching on it is
     * case-sensitive.
     */
    String LOG_TYPE_POPBOX = "popBox"; // 弹窗
    String LOG_TYPE_COM = "com"; // 非业务区域
    String LOG_TYPE_PLAYER = "player"; // 播控区域
    String LOG_TYPE_HTML = "html"; // 网页
    String LOG_TYPE_ACTIVITY = "activity"; // 通用活动
    String LOG_TYPE_RECOMMEND = "recommend"; //推荐界面
    String LOG_TYPE_RECOMMEND_SONG = "recommend_song"; //推荐歌曲

    /*
      @BtnType 按钮
     */
    String LOG_TYPE_BUTTON = "button";
    String LOG_TYPE_ALBUM = "album";
    String LOG_TYPE_SONG = "song";
    String LOG_TYPE_SONGLIST = "songlist";
    String LOG_TYPE_CHOOSE_SINGER = "choose_singer";
    String LOG_TYPE_RADIO = "radio";
    String LOG_TYPE_COLUMN = "column";
    String LOG_TYPE_BILLBOARD = "billboard";

    /*
      @ItemType 操作
     */
    String LOG_TYPE_ENTRY = "entry";
    String LOG_TYPE_TAG = "tag";
    String LOG_TYPE_PLAY_CHANNEL = "play_channel";

}

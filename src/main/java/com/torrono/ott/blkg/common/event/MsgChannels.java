/*
 * Every field here is a public static final String, and each one names a message channel. A sender
 * and a receiver meet on a channel only when their strings are exactly equal. Java inlines
 * compile-time constants like these into each class that reads them. So after a value changes,
 * those classes must be recompiled before they see the new text.
 */
package com.torrono.ott.blkg.common.event;

/*
 * Radio = 广播,  HaveSome=耳机电台/听啊,  SingerFavorites = 收藏的歌手, SongListFavorites=收藏的歌单
 */
public final class MsgChannels {
    /**
     * The three favorites lists each get a single update key. Song favorites, below, split into
     * separate add, remove and requestListData keys.
     */
    public static final String RADIO_FAVORITES_UPDATE = "RadioFavorites.update";
    public static final String SINGER_FAVORITES_UPDATE = "SingerFavorites.update";
    public static final String SONGLIST_FAVORITES_UPDATE = "SongListFavorites.update";
    public static final String SONG_FAVORITES_ADD = "SongFavorites.add";
    public static final String SONG_FAVORITES_REMOVE = "SongFavorites.remove";
    public static final String SONG_FAVORITES_REQUEST_LIST_DATA = "SongFavorites.requestListData";
    /**
     * The HaveSome group repeats the song-favorites triple of add, remove and requestListData
     * keys.
     */
    public static final String HAVE_SOME_ADD = "HaveSome.add";
    public static final String HAVE_SOME_REMOVE = "HaveSome.remove";
    public static final String HAVE_SOME_REQUEST_LIST_DATA = "HaveSome.requestListData";
    /**
     * These two suffixes are snake_case, unlike the camelCase suffixes above. Matching is
     * character-exact, so receivers should reference the constant rather than retype the text.
     */
    public static final String HAVE_SOME_PLAY_PREPARE_COMPLETE = "HaveSome.play_prepare_complete";
    public static final String HAVE_SOME_ADD_END_TOP_SONG_FAIL = "HaveSome.add_end_top_song_fail";

    //瀑布流相关
    public static final String WATERFALL_PAGE_VISIBILITY_CHANGED = "MsgChannels.WATERFALL_PAGE_VISIBILITY_CHANGED";
    /**
     * Like the page-visibility key above it, each waterfall value is "MsgChannels." followed by
     * the field's own name.
     */
    public static final String WATERFALL_MODULE_POSITION = "MsgChannels.WATERFALL_MODULE_POSITION";
    public static final String WATERFALL_MODULE_CHANGED = "MsgChannels.WATERFALL_MODULE_CHANGED";
    public static final String WATERFALL_VIDEO_VISIBILITY = "MsgChannels.WATERFALL_VIDEO_VISIBILITY";


    //语音命令
    public static final String IFLYTEK_VOICE_COMMAND = "IflytekVoice.command";

    //收藏的电台tab动态获取焦点ID
    public static final String FAVORITES_UPDATE_TAB_NEXT_FOCUS_DOWN_ID = "favorites_update_tab_next_focus_down_id";

    //im***********************************************************************************************************************
    public static final String IM_CURRENT_USER_JOIN_ROOM_SUCCESS = "IM.CurrentUserJoinRoomSuccess";
    public static final String IM_OHTER_USER_JOIN_ROOM_SUCCESS = "IM.OtherUserJoinRoomSuccess";
    public static final String IM_CURRENT_USER_LEAVE_ROOM_SUCCESS = "IM.CurrentUserLeaveRoomSuccess";
    public static final String IM_OHTER_USER_LEAVE_ROOM_SUCCESS = "IM.OtherUserLeaveRoomSuccess";
    public static final String IM_GET_ROOM_USER_INFO_LIST_SUCCESS = "IM.GetRoomUserInfoListSuccess";

    /**
     * The message-type keys share the "IM." prefix with the room events above, so the prefix alone
     * does not separate the two groups.
     */
    public static final String IM_MESSAGE_TYPE_BARRAGE = "IM.Barrage";
    public static final String IM_MESSAGE_TYPE_USE_PROPS = "IM.UseProps";
    public static final String IM_MESSAGE_TYPE_PHONE_BARRAGE = "IM.PhoneBarrage";
    public static final String IM_MESSAGE_TYPE_CHANGE_SCORE_STATE = "IM.ChangeScoreState";
    public static final String IM_MESSAGE_TYPE_GET_BARRAGE_STATE = "IM.GetBarrageState";
    public static final String IM_MESSAGE_TYPE_CONTROL = "IM.Control";
    public static final String IM_MESSAGE_TYPE_PLAY_SONG = "IM.PlaySong";
    public static final String IM_MESSAGE_TYPE_GET_SONG_INFO_ACTIVE = "IM.GetSongInfoActive";
    public static final String IM_MESSAGE_TYPE_GET_PLAY_SETTING = "IM.GetPlaySetting";
    public static final String IM_MESSAGE_TYPE_FACES = "IM.Faces";


    //主界面前后台切换
    public static final String MAIN_ACTIVITY_IS_FOREGROUND = "MsgChannels.MAIN_ACTIVITY_IS_FOREGROUND";

    /**
     * This key follows the same "MsgChannels." plus field-name pattern as the foreground key above
     * it.
     */
    public static final String MAIN_TAB_LAYOUT_STATUS = "MsgChannels.MAIN_TAB_LAYOUT_STATUS";


}

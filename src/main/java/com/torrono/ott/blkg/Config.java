package com.torrono.ott.blkg;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torrono.androidframework.TvApplicationLike;
import com.torrono.ott.blkg.biz.jump.PageJump;
import com.torrono.tv.lib.core.config.BaseConfig;

/**
 * The older version's run-time state: the user, the order type, the entry the app was started with,
 * the play settings and the codes and pages it sends to the server.
 */
public class Config {
    public static String USER_ID = "";
    /** "free" until an order says otherwise. */
    public static String ORDER_TYPE = "free";
    public static String ROLE = "tv";
    public static int VOD_NUM;
    public static int GOLD_COUNT;
    public static String VERSION = com.torrono.kalaok2.BuildConfig.VERSION_NAME;
    public static String APK_VERSION = String.valueOf(com.torrono.kalaok2.BuildConfig.VERSION_CODE);
    public static String EPG_APP_VERSION = "v63";
    public static String FORMAT = "mp4";
    public static String IP = "";
    public static String CITY = "";
    public static String PROVINCE = "";
    public static String CARRIER = "";
    public static String CMTOKEN_ID = "";
    public static String EPG_SERVER = "";
    public static String EPG_USER_TOKEN = "";

    // how and where the app was entered, and the page it came from
    public static String ENTRY = "";
    public static String ENTRY_TYPE = "";
    public static String ENTRY_TARGET = "";
    public static String TARGET = "";
    public static String EXIT_TYPE = "";
    public static String SPECIAL_ORDER = "no";
    public static String LAST_CODE = "";
    public static String LAST_SOURCE = "";
    public static String LAST_SOURCE_TYPE = "";
    public static String H5_TYPE = "";
    public static String COLUMN_TYPE = "";
    public static String WEB_TYPE = "";
    public static String WX_USER_INFO;
    public static boolean ENTER_MAIN_ACTIVITY_FIRST = true;
    public static boolean ORDERING;
    public static boolean GAME_RUNNING;
    public static boolean UNPAID_USER_PLAYCOMPLETED;
    public static boolean SUPPORT_MOBILE;
    public static int ONE_ORDER_PAGE;

    // player: 0 the platform player, else the IJK player
    public static int PLAYER_TYPE;
    public static boolean isNativePlayer;
    public static int RECOMMEND_SMALL_VIDEO_INDEX;
    public static int RECOMMEND_SMALL_VIDEO_PROCESS;
    public static String RECOMMEND_SMALL_VIDEO_URL = "";

    /** The play settings, one '1' or '0' a switch, in the order of the SETTING_ON_OFF_* flags. */
    public static String SETTING_ON_OFF_VALUE = "11111111";
    public static boolean SETTING_ON_OFF_GRADE = true;
    public static boolean SETTING_ON_OFF_CHAT = true;
    public static boolean SETTING_ON_OFF_ACCOMPANY = true;
    public static boolean SETTING_ON_OFF_HD = true;
    public static boolean SETTING_ON_OFF_SQUEAL = true;
    public static boolean SETTING_ON_OFF_OPEN_RADIO = true;
    public static boolean SETTING_ON_OFF_PUSH_MESSAGE = true;
    public static boolean SETTING_ON_OFF_SYSTEM_MESSAGE = true;

    // the metadata (EPG) items that the home fills in from the server
    public static String RECOMMEND_MIC_TYPE;
    public static String RECOMMEND_MIC_VALUE;
    public static String RECOMMEND_MIC_LABEL;
    public static String RECOMMEND_MIC_LINKIMAGEURI;
    public static String RECOMMEND_MIC_FOCUSIMAGEURI;
    public static String ORDER_HELP_TYPE;
    public static String ORDER_HELP_VALUE;
    public static String ORDER_HELP_LABEL;
    public static String ORDER_HELP_LINKIMAGEURI;
    public static String ORDER_HELP_FOCUSIMAGEURI;

    // the channel's ads, switched on by the server's metadata
    public static String DANGBEI_AD_APPKEY = "";
    public static String DANGBEI_AD_APPSECRET = "";
    public static boolean DANGBEI_SPLASH_AD;
    public static boolean DANGBEI_EXIT_AD;
    public static boolean DANGBEI_VIDEOPRE_AD;
    public static boolean DANGBEI_VIDEOPRE_AD_SMALL_VOD;
    public static boolean DANGBEI_VIDEOPAUSE_AD;
    public static String DANGBEI_SPLASH_AD_TARTGET = "dangbei_splash_ad";
    public static String DANGBEI_EXIT_AD_TARTGET = "dangbei_exit_ad";
    public static String DANGBEI_VIDEOPRE_AD_TARTGET = "dangbei_videopre_ad";
    public static String DANGBEI_VIDEOPAUSE_AD_TARTGET = "dangbei_videopause_ad";

    // codes the server knows
    public static final String METADATA_TYPE_SONG_LIST = "songlist";
    public static final String METADATA_TYPE_SMALL_VOD = "small_vod";
    public static final String VOD_MODE_PASSIVE = "passive";
    public static int SIGN_CODE = 40001;
    public static String DRAW_CODE = "draw";
    public static String CARD_CODE = "card";
    public static String AVATAR_CODE = "avatar";
    public static String SKIN_CODE = "skin";
    public static String GAME_SUBJECT_CODE = "game";
    public static String QUESTION_BANK_TYPE = "daily";
    public static String CHOOSE_SONG_FEEDBACK = "choose_song";

    // the phone's microphone and messages
    public static int UDP_MESSAGE_PORT = 8090;
    public static int UDP_MIC_PORT = 8091;

    // H5 pages
    public static String PAY_HTML_URL = BaseConfig.URL_EPG;
    public static String OTT_PAY_HTML_URL = BaseConfig.URL_EPG;
    public static String HELP_HTML_URL = BaseConfig.URL_EPG;
    public static String SHARE_REPORT = BaseConfig.URL_EPG;
    public static String RECEIVE_ADDRESS = BaseConfig.URL_EPG;

    /** Free users have the order type "free". */
    public static boolean isPaidUser() {
        return !TextUtils.isEmpty(ORDER_TYPE) && !"free".equals(ORDER_TYPE);
    }

    /**
     * Sends a user who may not go on to the order page for the given content and answers true; a
     * paid user, or with forPlay a user who still has 2 or more songs to sing, may go on (false).
     */
    public static boolean jumpOrder(Context context, String code, boolean forPlay) {
        if (isPaidUser() || (forPlay && VOD_NUM >= 2)) {
            return false;
        }
        goOrderPage(context, code);
        return true;
    }

    /**
     * Opens the order page, for the given content.
     */
    public static void goOrderPage(Context context, String code) {
        PageJump.jump(context, PageJump.TYPE_ORDER_MAIN, code);
    }

    public static boolean checkIsNewTvChannel() {
        return "newtv".equals(BaseConfig.CHANNEL_CODE);
    }

    /** The version of a game plugin that was installed last, 0 if none. */
    public static int getGameVersion(String packageName) {
        return preferences().getInt("game_version_" + packageName, 0);
    }

    public static void saveGameVersion(String packageName, int version) {
        preferences().edit().putInt("game_version_" + packageName, version).apply();
    }

    /** Whether the file at this path was downloaded whole. */
    public static boolean getFileDownloadStatus(String path) {
        return preferences().getBoolean("download_" + path, false);
    }

    public static void saveFileDownloadStatus(String path, boolean done) {
        preferences().edit().putBoolean("download_" + path, done).apply();
    }

    private static SharedPreferences preferences() {
        return TvApplicationLike.getAppContext().getSharedPreferences("blkg_config", Context.MODE_PRIVATE);
    }
}

/*
 * Shared string and int constants for EPG codes, favourite types, menu tags, page sizes, page keys
 * and local file names, with no state or logic. Several arrays repeat literals that also exist as
 * single constants, so an edit to one literal must be made in both places to keep them equal.
 */
package com.torrono.kalaok2;

public class HomeConstant {
    public final static String EPG_HOME = "epg_home"; // 默认EPG编码

    public final static String EPG_HOME_BG_SONG = "home_bg_song";
    public final static String EPG_PROGRAM = "epg_program";
    public final static String EPG_RECOMMEND = "recommend";
    public final static String EPG_TYPE_ALBUM = "album";
    public final static String EPG_TYPE_ACTIVITY = "activity";
    public final static String EPG_TYPE_PROGRAM = "program";
    public final static String EPG_TYPE_SONG = "recommend_song";
    public final static String EPG_TYPE_COLUMN = "column";
    public final static String EPG_HOT_MUSIC = "hot_music";

    public final static String FAV_TYPE_SONG = "song";
    /**
     * EPG_TYPE_ALBUM and FAV_TYPE_ALBUM both hold "album", so a plain string comparison cannot
     * tell the two kinds apart.
     */
    public final static String FAV_TYPE_ALBUM = "album";
    public final static String FAV_TYPE_RECORDING = "recording";
    public final static String FAV_TYPE_PLAYER = "player";
    public final static String PRIVATE_ZONE="private_zone";
    public final static String ALBUM_ZONE="albums_zone";

    /**
     * These two group numbers reuse 0 and 1, which the META_GRP_REC_ set below also uses, so a
     * value alone does not say which set it belongs to.
     */
    public final static int META_GRP_HOT_MUSIC = 0;
    public final static int META_GRP_HOT_RECOMMEND = 1;
    /**
     * META_GRP_REC_HOME_FOUR to META_GRP_REC_PLAY run from 0 to 7, the same positions as the rows
     * of SOURCE_RECOMMEND_TAG.
     */
    public final static int META_GRP_REC_HOME_FOUR = 0;
    public final static int META_GRP_REC_HOME_MP3 = 1;
    public final static int META_GRP_REC_PROGRAM_REC1 = 2;
    public final static int META_GRP_REC_PROGRAM_REC2 = 3;
    public final static int META_GRP_REC_HOT = 4;
    public final static int META_GRP_REC_SPEC = 5;
    public final static int META_GRP_REC_APP = 6;
    public final static int META_GRP_REC_PLAY = 7;
    public final static int META_GRP_REC_HOME_FIVE = 8;

    /**
     * Each row is one recommend group; row 4 is HOME_MENU and row 5 is COLUMN_MENU with "_rec"
     * appended to each entry in the same order, so these arrays must change together.
     */
    public final static String[][] SOURCE_RECOMMEND_TAG = {
            {"home_rec_1", "home_rec_2", "home_rec_3", "home_rec_4"},
            {"home_music"},
            {"program_rec_top"},
            {"program_rec_bottom"},
            {"hotlist_music_rec", "singer_music_rec", "pinyin_music_rec", "all_music_rec", "private_music_rec", "ordered_music_rec"},
            {"children_zone_rec", "chorus_zone_rec", "classic_zone_rec", "concert_zone_rec", "for_zone_rec", "ordered_zone_rec"},
            {""},
            {"mp_intelRec"}
    };

    public final static String[] HOME_MENU = {"hotlist_music", "singer_music", "pinyin_music", "all_music", "private_music", "ordered_music"};
    public final static String[] COLUMN_MENU = {"children_zone", "chorus_zone", "classic_zone", "concert_zone", "for_zone", "ordered_zone"};


    /**
     * Items per EPG page request.
     */
    public final static int EPG_PAGE_SIZE = 10;

    /**
     * Row 0 holds the EPG_SPEC_CHILDREN_ values, then rows for LOVER, CLASSICS, CONVERT, FORIEGN
     * and OPERA, each repeating the literals of its single constants.
     */
    public final static String[][] EPG_SPEC_CODES = {
            {"dmgq", "egty", "cctt", "jygq"},
            {"qgdc", "ydzh"},
            {"lxph", "90year", "80year", "70year"},
            {"tjych", "grych", "ydych", "qxych"},
            {"wyrmph", "wyxgtop", "wyktvjq"},
            {"mjmd", "jzxt", "gcjj", "dfxj"}};

    public final static String EPG_SPEC_LOVER_QGDC = "qgdc";
    public final static String EPG_SPEC_LOVER_YDZH = "ydzh";
    public final static String EPG_SPEC_CLASSICS_LJPH = "lxph";
    public final static String EPG_SPEC_CLASSICS_90 = "90year";
    public final static String EPG_SPEC_CLASSICS_80 = "80year";
    public final static String EPG_SPEC_CLASSICS_70 = "70year";
    public final static String EPG_SPEC_CONVERT_GRP = "ydych";//亚道翻唱
    public final static String EPG_SPEC_CONVERT_PER = "grych";//个人翻唱
    /**
     * Row 3 of EPG_SPEC_CODES orders these four as tjych, grych, ydych, qxych, that is REC, PER,
     * GRP, STAR, not the declaration order here.
     */
    public final static String EPG_SPEC_CONVERT_REC = "tjych";
    public final static String EPG_SPEC_CONVERT_STAR = "qxych";
    public final static String EPG_SPEC_FORIEGN_POPULAR = "wyrmph";
    public final static String EPG_SPEC_FORIEGN_TOP = "wyxgtop";
    public final static String EPG_SPEC_FORIEGN_KTV = "wyktvjq";
    public final static String EPG_SPEC_OPERA_MJMD = "mjmd";
    public final static String EPG_SPEC_OPERA_JZXT = "jzxt";
    public final static String EPG_SPEC_OPERA_GCJJ = "gcjj";
    public final static String EPG_SPEC_OPERA_DFXQ = "dfxj";
    public final static String EPG_SPEC_CHILDREN_DMGQ = "dmgq";
    public final static String EPG_SPEC_CHILDREN_EGTY = "egty";
    public final static String EPG_SPEC_CHILDREN_CCTT = "cctt";
    public final static String EPG_SPEC_CHILDREN_JYGQ = "jygq";

    /**
     * Same eight strings as the EPG_ALBUM_ constants below, in the same order.
     */
    public final static String[] EPG_ALBUM_CODES = {"album_newest", "album_hot",
            "album_festival", "album_children", "album_classic", "album_tour",
            "album_news", "album_movie"};
    public final static String EPG_ALBUM_NEWEST = "album_newest";
    public final static String EPG_ALBUM_HOT = "album_hot";
    /**
     * The name says HOTDAY but the value is "album_festival", the third entry of EPG_ALBUM_CODES.
     */
    public final static String EPG_ALBUM_HOTDAY = "album_festival";
    public final static String EPG_ALBUM_CHILDREN = "album_children";
    public final static String EPG_ALBUM_CLASSIC = "album_classic";
    public final static String EPG_ALBUM_TOUR = "album_tour";
    public final static String EPG_ALBUM_NEWS = "album_news";
    public final static String EPG_ALBUM_MOVIE = "album_movie";
    public final static String ACCESS_SOURCE = "access_source";

    /**
     * Singers shown per page.
     */
    public final static int MP_SINGER_PAGE_SIZE = 4;
    public final static int STAR_PAGE_SIZE = 8;


    /**
     * Keys for values passed between pages.
     */
    public final static String PAGE_EPG_CODE = "epg_code";
    public final static String PAGE_PROGRAM_ID = "program_id";
    public final static String PAGE_PLAY_LIST_ID = "play_list_id";
    /**
     * Play list mode values: 1 for a single entry, 0 as the default.
     */
    public final static int PLAY_LIST_SINGLE = 1;
    public final static int PLAY_LIST_DEFAULT = 0;

    public final static String CHANNEL_FILE_NAME = "config.txt";//缓存文件
    public final static String PREFERENCE_FILE_NAME = "kareok_preference.dat";//参数配置
    public final static String DIR_CACHE = "cache";//获取本地缓存数据

    public final static String UUID_KEY = "account_uuid";
    /**
     * The leading dot makes the directory hidden by convention on Unix-style file systems.
     */
    public final static String DIR_KALAOK=".kareok";

}

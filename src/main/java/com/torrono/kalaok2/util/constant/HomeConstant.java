/*
 * Shared names and numbers for the app: storage directories, the preference file and its keys, the
 * channel asset, page and EPG codes, favourite types, and metadata group indexes. Some codes are
 * gathered again into arrays, so the same string may be reached either by name or by row and
 * column position.
 */
package com.torrono.kalaok2.util.constant;

public class HomeConstant {

	public static final String DIR_KALAOK = ".kareok";
	public static final String DIR_CACHE = "cache";

	/**
	 * XmOrderUtils opens this file in MODE_PRIVATE to read and raise the play counter.
	 */
	public static final String PREFERENCE_FILE_NAME = "kareok_preference.dat";
	
	/**
	 * addPlayingCount stops raising this key at 6, and XmOrderUtils treats 6 or more as the point
	 * to start an order check.
	 */
	public static final String PLAY_COUNT = "kareok_play_count";
	
	public static final String PREFERENCE_BJLT_TEMP_FILE = "bjlt_temp_file.dat";

	/**
	 * Asset read by XmOrderUtils.checkChannel; its whole text must equal the expected channel
	 * name.
	 */
	public static final String CHANNEL_FILE_NAME = "config.txt";
	public static final String ACCESS_SOURCE = "access_source";
	public static final String ALBUM_ZONE = "albums_zone";
	public static final String PRIVATE_ZONE = "private_zone";
	
	public static final String ALBUM_DETAIL = "album_detail";

	/**
	 * Play-list modes: 1 for a single-item list, 0 for the default.
	 */
	public static final int PLAY_LIST_SINGLE = 1;
	public static final int PLAY_LIST_DEFAULT = 0;
	/**
	 * 播放列表
	 */
	public static final String PAGE_PLAY_LIST_ID = "play_list_id";

	/**
	 * 栏目页面
	 */
	public static final String PAGE_EPG_CODE = "epg_code";

	/**
	 * 节目单播放页面
	 */
	public static final String PAGE_PROGRAM_ID = "program_id";

	/**
	 * 用户UUID，唯一标识
	 */
	public static final String UUID_KEY = "account_uuid";

	/**
	 * Codes compared as plain strings; the album codes below are also collected in
	 * EPG_ALBUM_CODES.
	 */
	public static final String EPG_HOME = "epg_home";
	public static final String EPG_ALBUM_NEWEST = "album_newest";
	public static final String EPG_ALBUM_HOT = "album_hot";
	/**
	 * The constant name and its value differ; match on the value album_festival.
	 */
	public static final String EPG_ALBUM_HOTDAY = "album_festival";
	public static final String EPG_ALBUM_MOVIE = "album_movie";
	public static final String EPG_ALBUM_NEWS = "album_news";
	public static final String EPG_ALBUM_TOUR = "album_tour";
	public static final String EPG_ALBUM_CLASSIC = "album_classic";
	public static final String EPG_ALBUM_CHILDREN = "album_children";

	public static final String EPG_HOT_MUSIC = "hot_music";
	public static final String EPG_HOME_BG_SONG = "home_bg_song";

	public static final String EPG_METADATA_ID = "epg_metadata_id";
	public static final String EPG_PROGRAM = "epg_program";
	public static final String EPG_RECOMMEND = "recommend";
	public static final String EPG_TYPE_PROGRAM = "program";
	public static final String EPG_TYPE_ALBUM = "album";
	public static final String EPG_TYPE_ACTIVITY = "activity";
	public static final String EPG_TYPE_COLUMN = "column";
	public static final String EPG_TYPE_SONG = "recommend_song";

	// 曲库/栏目推荐区
	public static final String[][] SOURCE_RECOMMEND_TAG = {
			{ "home_rec_1", "home_rec_2", "home_rec_3", "home_rec_4" },
			{ "home_music" }, { "program_rec_top" }, { "program_rec_bottom" },
			{ "hotlist_music_rec", "pinyin_music_rec", "singer_music_rec",
					"all_music_rec", "private_music_rec", "ordered_music_rec" },
			{ "children_zone_rec", "concert_zone_rec", "classic_zone_rec",
					"chorus_zone_rec", "ordered_zone_rec", "for_zone_rec" },
			{ "" }, { "mp_intelRec" } };

	// 首页栏目
	public static final String[] HOME_MENU = { "hotlist_music",
			"pinyin_music", "singer_music", "all_music", "private_music",
			"ordered_music" };
	// 兑吧开放页栏目
	public static final String[] COLUMN_MENU = { "children_zone",
			"concert_zone", "classic_zone", "chorus_zone", "ordered_zone",
			"for_zone" };

	public final static String FAV_TYPE_SONG = "song";
	public final static String FAV_TYPE_ALBUM = "album";
	public final static String FAV_TYPE_RECORDING = "recording";
	public final static String FAV_TYPE_PLAYER = "player";
	public final static String FAV_TYPE_CHILDREN = "children";

	public final static String EPG_SPEC_CHILDREN_DMGQ = "dmgq";
	public final static String EPG_SPEC_CHILDREN_EGTY = "egty";
	public final static String EPG_SPEC_CHILDREN_CCTT = "cctt";
	public final static String EPG_SPEC_CHILDREN_JYGQ = "jygq";

	public final static String EPG_SPEC_CONVERT_REC = "tjych";
	public final static String EPG_SPEC_CONVERT_GRP = "ydych";
	public final static String EPG_SPEC_CONVERT_PER = "grych";
	public final static String EPG_SPEC_CONVERT_STAR = "qxych";

	/**
	 * The name ends in LJPH but the value is lxph, and code matching on strings sees lxph.
	 */
	public final static String EPG_SPEC_CLASSICS_LJPH = "lxph";
	public final static String EPG_SPEC_CLASSICS_90 = "90year";
	public final static String EPG_SPEC_CLASSICS_80 = "80year";
	public final static String EPG_SPEC_CLASSICS_70 = "70year";

	public final static String EPG_SPEC_LOVER_QGDC = "qgdc";
	public final static String EPG_SPEC_LOVER_YDZH = "ydzh";

	public final static String EPG_SPEC_OPERA_MJMD = "mjmd";
	public final static String EPG_SPEC_OPERA_JZXT = "jzxt";
	public final static String EPG_SPEC_OPERA_GCJJ = "gcjj";
	/**
	 * The name ends in DFXQ but the stored value is dfxj.
	 */
	public final static String EPG_SPEC_OPERA_DFXQ = "dfxj";

	public final static String EPG_SPEC_FORIEGN_POPULAR = "wyrmph";
	public final static String EPG_SPEC_FORIEGN_TOP = "wyxgtop";
	public final static String EPG_SPEC_FORIEGN_KTV = "wyktvjq";

	/**
	 * Six rows of special-section codes. Row 1 lists REC, PER, GRP, STAR, which is not the order
	 * in which those constants are declared, so a column index picks by this array order.
	 */
	public final static String[][] EPG_SPEC_CODES = {
			{ EPG_SPEC_CHILDREN_DMGQ, EPG_SPEC_CHILDREN_EGTY,
					EPG_SPEC_CHILDREN_CCTT, EPG_SPEC_CHILDREN_JYGQ },
			{ EPG_SPEC_CONVERT_REC, EPG_SPEC_CONVERT_PER,
					EPG_SPEC_CONVERT_GRP, EPG_SPEC_CONVERT_STAR },
			{ EPG_SPEC_CLASSICS_LJPH, EPG_SPEC_CLASSICS_90,
					EPG_SPEC_CLASSICS_80, EPG_SPEC_CLASSICS_70 },
			{ EPG_SPEC_LOVER_QGDC, EPG_SPEC_LOVER_YDZH },
			{ EPG_SPEC_OPERA_MJMD, EPG_SPEC_OPERA_JZXT, EPG_SPEC_OPERA_GCJJ,
					EPG_SPEC_OPERA_DFXQ },
			{ EPG_SPEC_FORIEGN_POPULAR, EPG_SPEC_FORIEGN_TOP,
					EPG_SPEC_FORIEGN_KTV } };

	/**
	 * Eight album codes; the order differs from the declaration order above, so positions here do
	 * not follow those constants.
	 */
	public final static String[] EPG_ALBUM_CODES = { EPG_ALBUM_NEWEST,
			EPG_ALBUM_HOT, EPG_ALBUM_HOTDAY, EPG_ALBUM_CHILDREN,
			EPG_ALBUM_CLASSIC, EPG_ALBUM_TOUR, EPG_ALBUM_NEWS, EPG_ALBUM_MOVIE };

	/**
	 * These values overlap the home-area group below: 0 also names META_GRP_REC_HOME_FOUR and 1
	 * names META_GRP_REC_HOME_MP3, so an index alone does not tell which group is meant.
	 */
	public static final int META_GRP_HOT_MUSIC = 0;
	public static final int META_GRP_HOT_RECOMMEND = 1;

	// 热榜推荐
	public static final int META_GRP_REC_HOT = 4;

	// 专题推荐
	public static final int META_GRP_REC_SPEC = 5;

	// 精彩推荐
	public static final int META_GRP_REC_PLAY = 7;

	// 应用推荐
	public static final int META_GRP_REC_APP = 6;

	// 栏目推荐
	public static final int META_GRP_REC_PROGRAM_REC2 = 3;

	// 首页推荐区（高版）
	public static final int META_GRP_REC_HOME_FIVE = 8;
	/**
	 * Together with the groups above, the indexes run from 0 to 10 without gaps.
	 */
	public static final int META_GRP_REC_PROGRAM_REC1 = 2;
	public static final int META_GRP_REC_HOME_MP3 = 1;
	public static final int META_GRP_REC_HOME_FOUR = 0;

	public static final int META_GRP_REC_SKIN = 9;
	public static final int META_GRP_REC_ALBUM = 10;

	/**
	 * Page sizes, in items, for the singer page and the star page.
	 */
	public static final int MP_SINGER_PAGE_SIZE = 4;
	public static final int STAR_PAGE_SIZE = 8;

	/**
	 * Not final, so unlike the other constants this value can be changed at run time and every
	 * reader sees the change.
	 */
	public static int EPG_PAGE_SIZE = 10;
}

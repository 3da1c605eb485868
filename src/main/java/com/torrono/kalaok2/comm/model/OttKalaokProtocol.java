/*
 * Maps each numbered server command to the full HTTP URL it is sent to. Command codes 0 to 38 pair
 * with path constants. On its first call, getCommandURL builds one map by joining each path onto
 * one of three base hosts through getFullURL, getOrderURL or getAhOrderURL, then caches it in
 * m_hashCommandURL. The bases come from mutable static host fields and SERVER_URL_FMT, which
 * setServerParams can replace. Order matters: values set after the first getCommandURL call do not
 * reach the cached map, though the three URL builders always read the current fields.
 */
package com.torrono.kalaok2.comm.model;

import java.util.HashMap;

public class OttKalaokProtocol {

    /**
     * Each CMD_ code is a key into the command map, and its matching string is the path appended
     * to a base host. Codes run from 0 to 38 with no gaps, so any other code finds no URL.
     */
    public final static int CMD_VERSION_UPDATE = 0;
    public final static String URI_VERSION_UPDATE = "apk-version/check";

    public final static int CMD_LOGIN = 1;
    public final static String URI_LOGIN = "account/login";

    public final static int CMD_EPG_GET = 2;
    public final static String URI_EPG_GET = "epg/get";

    public final static int CMD_PROGRAM_GET = 3;
    public final static String URI_PROGRAM_GET = "program/get";

    public final static int CMD_PLAYER_LIST = 4;
    public final static String URI_PLAYER_LIST = "player/list";

    public final static int CMD_SONG_LIST_BY_PLAYER = 5;
    public final static String URI_SONG_LIST_BY_PLAYER = "player/song-list";

    public final static int CMD_SONG_LIST_BY_LEN = 6;
    public final static String URI_SONG_LIST_BY_LEN = "song/list-by-char-length";

    public final static int CMD_SONG_LIST_BY_PINYIN = 7;
    public final static String URI_SONG_LIST_BY_PINYIN = "song/list-by-pinyin";

    public final static int CMD_FAV_ADD = 8;
    public final static String URI_FAV_ADD = "favorites/add";

    public final static int CMD_FAV_REMOVE = 9;
    public final static String URI_FAV_REMOVE = "favorites/remove";

    public final static int CMD_FAV_SONG_LIST = 10;
    public final static String URI_FAV_SONG_LIST = "favorites/song-list";

    public final static int CMD_FAV_PLAYER_LIST = 11;
    public final static String URI_FAV_PLAYER_LIST = "favorites/player-list";

    public final static int CMD_FAV_ALBUM_LIST = 12;
    public final static String URI_FAV_ALBUM_LIST = "favorites/album-list";

    public final static int CMD_MP_PLAYURL = 13;
    public final static String URI_MP_PLAYURL = "mp/get-playurl";

    /**
     * Paths for codes 14 to 17 are read by loadCommandURL through these constants just like the
     * URI_ ones.
     */
    public final static int CMD_PY_NEW = 14;
    public final static String CMD_PY_NEW_RUL = "song/last-vod";
    public final static int CMD_PY_HOT = 15;
    public final static String CMD_PY_HOT_RUL = "song/top-vod";

    public final static int CMD_PLAYING_LOG = 16;
    public final static String CMD_PLAYING_LOG_RUL = "vod/add";

    public final static int CMD_ACCESS_LOG = 17;
    public final static String CMD_ACCESS_LOG_RUL = "access/add";

    public final static int CMD_UPDATE_DURATION = 18;
    public final static String URL_CMD_UPDATE_DURATION = "access/update-stay-duration";

    public final static int CMD_UPDATE_LAST = 19;
    public final static String URL_CMD_UPDATE_LAST = "access/update-last";

    public final static int CMD_PRAISE_OPERATION = 20;
    public final static String URI_CMD_PRAISE = "epg/metadata-like";

    public final static int CMD_GET_PRAISE_INFO = 21;
    public final static String URI_GET_PRAISE_INFO = "epg/get-metadata-like";

    /**
     * Several order commands share a path: codes 22, 34 and 36 all use order/auth, and 23, 24 and
     * 35 all use order/add. All six resolve against ORDER_HOST, so each group maps to the same URL
     * and differs only in its code.
     */
    public final static int CMD_GET_XM_ORDER_INFO = 22;
    public final static String URI_GET_XM_ORDER_INFO = "order/auth";

    public final static int CMD_GET_XM_ORDER_NUM = 23;
    public final static String URI_GET_XM_ORDER_NUM_INFO = "order/add";

    public final static int CMD_GET_JS_ORDER_INFO = 24;
    public final static String URI_GET_JS_ORDER_INFO = "order/add";

    /**
     * Codes 25 to 28 are the only ones resolved against ORDER_AH_HOST, via getAhOrderURL.
     */
    public final static int CMD_AH_CHECK_PERM = 25;
    public final static String URI_AH_CHECK_PERM = "order/singleAuthOtt";

    public final static int CMD_AH_ORDER_ADDRESS = 26;
    public final static String URI_AH_CORDER_ADDRESS = "order/orderAuthOtt";

    public final static int CMD_AH_CLOSE_ORDER_WINDOWS = 27;
    public final static String URI_AH_CLOSE_ORDER_WINDOWS = "order/orderisColseOtt";

    public final static int CMD_AH_ORDER_RESULT = 28;
    public final static String URI_AH_ORDER_RESULT = "order/orderAuthResultOtt2";

    public final static int CMD_GET_BJLT_ORDER_INFO = 29;
    public final static String URI_GET_BJLT_ORDER_INFO = "order/auth/beijingunicom";

    public final static int CMD_GET_BJLT_ORDER_NUM = 30;
    public final static String URI_GET_BJLT_ORDER_NUM_INFO = "order/add/beijingunicom";

    public final static int CMD_GET_BJLT_CANCEL_REORDER = 31;
    public final static String URI_GET_BJLT_CANCEL_REORDER = "order/cancel-renew/beijingunicom";

    public final static int CMD_GET_BJLT_COST_RECORD_LIST = 32;
    public final static String URI_GET_BJLT_COST_RECORD_LIST = "order/list/beijingunicom";

    public final static int CMD_GET_BJLT_CONTRACT_NO = 33;
    public final static String URI_GET_BJLT_CONTRACT_NO = "beijingunicom/get/contractno";

    public static final int CMD_GET_HUANPAY_ORDER_INFO = 34;
    public static final String URI_GET_HUANPAY_ORDER_INFO = "order/auth";

    public static final int CMD_GET_HUANPAY_ORDER_NUM = 35;
    public static final String URI_GET_HUANPAY_ORDER_NUM_INFO = "order/add";

    public static final int CMD_GET_DOMYBOX_ORDER_INFO = 36;
    public static final String URI_GET_DOMYBOX_ORDER_INFO = "order/auth";

    public static final int CMD_GET_DOMYBOX_ORDER_NUM = 37;
    public static final String URI_GET_DOMYBOX_ORDER_NUM_INFO = "order/add/domybox";

    public final static int CMD_FAV_CHILDREN_LIST = 38;
    public final static String URI_FAV_CHILDREN_LIST = "favorites/children-list";


    /**
     * Base hosts, each a host with port and path prefix but no scheme; SERVER_URL_FMT supplies the
     * scheme. Only SERVER_HOST can be changed through setServerParams; the two order hosts are
     * public and mutable but have no setter here.
     */
    public static String SERVER_HOST = "203.0.113.72:8480/ott-karaoke-api";
    public static String ORDER_HOST = "203.0.113.76:5000/boss-api";
    public static String ORDER_AH_HOST = "203.0.113.72:8980/ott-karaoke-api";

    /**
     * setServerParams can replace this value, but none of the URL builders in this class read it.
     */
    public static String SERVER_DOMAIN = "vendor.example";

    /**
     * Format into which a base host is substituted, for all three hosts. A replacement needs a
     * single %s: without one, String.format drops the host, and with two it throws
     * MissingFormatArgumentException.
     */
    public static String SERVER_URL_FMT = "http://%s";

    /**
     * Each argument replaces its field only when it is non-null and not blank after trimming; the
     * stored value is the untrimmed original. Example: setServerParams(null, "  ", fmt) changes
     * only SERVER_URL_FMT. Call it before the first getCommandURL, because the cached map keeps
     * the values current when it was built.
     */
    public static void setServerParams(String host, String domain, String url_fmt) {

        if ((host != null) && (host.trim().length() > 0)) SERVER_HOST = host;

        if ((domain != null) && (domain.trim().length() > 0)) SERVER_DOMAIN = domain;

        if ((url_fmt != null) && (url_fmt.trim().length() > 0)) SERVER_URL_FMT = url_fmt;
    }

    public static String getFullURL(String uri) {

        if (uri == null) {
            return String.format(SERVER_URL_FMT, SERVER_HOST);
        }

        if (!uri.startsWith("http://")) {
            StringBuilder sb = new StringBuilder(String.format(SERVER_URL_FMT, SERVER_HOST));
            sb.append("/");
            sb.append(uri);
            return sb.toString();
        }
        return uri;
    }

    /**
     * Same rules as getFullURL, but against ORDER_HOST.
     */
    public static String getOrderURL(String uri) {
        if (uri == null) {
            return String.format(SERVER_URL_FMT, ORDER_HOST);
        }

        if (!uri.startsWith("http://")) {
            StringBuilder sb = new StringBuilder(String.format(SERVER_URL_FMT, ORDER_HOST));
            sb.append("/");
            sb.append(uri);
            return sb.toString();
        }
        return uri;

    }

    /**
     * Same rules as getFullURL, but against ORDER_AH_HOST.
     */
    public static String getAhOrderURL(String uri) {
        if (uri == null) {
            return String.format(SERVER_URL_FMT, ORDER_AH_HOST);
        }

        if (!uri.startsWith("http://")) {
            StringBuilder sb = new StringBuilder(String.format(SERVER_URL_FMT, ORDER_AH_HOST));
            sb.append("/");
            sb.append(uri);
            return sb.toString();
        }
        return uri;
    }

    /**
     * Filled lazily by getCommandURL and never reset in this class, so later host changes are not
     * reflected in it.
     */
    static HashMap<Integer, String> m_hashCommandURL;

    /**
     * Builds a fresh map holding all 39 command codes, each resolved once with the host values
     * current at call time. Codes 0 to 21 and 38 go through getFullURL, 25 to 28 through
     * getAhOrderURL, and the rest through getOrderURL. The map is also stored in the public static
     * result field, so after the first load result and m_hashCommandURL are the same object.
     */
    protected static HashMap<Integer, String> loadCommandURL() {
        result = new HashMap<Integer, String>();

        result.put(CMD_VERSION_UPDATE, getFullURL(URI_VERSION_UPDATE));
        result.put(CMD_LOGIN, getFullURL(URI_LOGIN));
        result.put(CMD_EPG_GET, getFullURL(URI_EPG_GET));
        result.put(CMD_PROGRAM_GET, getFullURL(URI_PROGRAM_GET));
        result.put(CMD_PLAYER_LIST, getFullURL(URI_PLAYER_LIST));
        result.put(CMD_SONG_LIST_BY_PLAYER, getFullURL(URI_SONG_LIST_BY_PLAYER));
        result.put(CMD_SONG_LIST_BY_LEN, getFullURL(URI_SONG_LIST_BY_LEN));
        result.put(CMD_SONG_LIST_BY_PINYIN, getFullURL(URI_SONG_LIST_BY_PINYIN));

        result.put(CMD_FAV_ADD, getFullURL(URI_FAV_ADD));
        result.put(CMD_FAV_REMOVE, getFullURL(URI_FAV_REMOVE));
        result.put(CMD_FAV_SONG_LIST, getFullURL(URI_FAV_SONG_LIST));
        result.put(CMD_FAV_PLAYER_LIST, getFullURL(URI_FAV_PLAYER_LIST));
        result.put(CMD_FAV_ALBUM_LIST, getFullURL(URI_FAV_ALBUM_LIST));
        result.put(CMD_FAV_CHILDREN_LIST, getFullURL(URI_FAV_CHILDREN_LIST));
        result.put(CMD_MP_PLAYURL, getFullURL(URI_MP_PLAYURL));
        result.put(CMD_PY_NEW, getFullURL(CMD_PY_NEW_RUL));
        result.put(CMD_PY_HOT, getFullURL(CMD_PY_HOT_RUL));
        result.put(CMD_PLAYING_LOG, getFullURL(CMD_PLAYING_LOG_RUL));

        result.put(CMD_ACCESS_LOG, getFullURL(CMD_ACCESS_LOG_RUL));
        result.put(CMD_UPDATE_DURATION, getFullURL(URL_CMD_UPDATE_DURATION));
        result.put(CMD_UPDATE_LAST, getFullURL(URL_CMD_UPDATE_LAST));

        result.put(CMD_PRAISE_OPERATION, getFullURL(URI_CMD_PRAISE));
        result.put(CMD_GET_PRAISE_INFO, getFullURL(URI_GET_PRAISE_INFO));

        result.put(CMD_GET_XM_ORDER_INFO, getOrderURL(URI_GET_XM_ORDER_INFO));
        result.put(CMD_GET_XM_ORDER_NUM, getOrderURL(URI_GET_XM_ORDER_NUM_INFO));
        result.put(CMD_GET_JS_ORDER_INFO, getOrderURL(URI_GET_JS_ORDER_INFO));
        result.put(CMD_AH_CHECK_PERM, getAhOrderURL(URI_AH_CHECK_PERM));
        result.put(CMD_AH_ORDER_ADDRESS, getAhOrderURL(URI_AH_CORDER_ADDRESS));
        result.put(CMD_AH_CLOSE_ORDER_WINDOWS, getAhOrderURL(URI_AH_CLOSE_ORDER_WINDOWS));
        result.put(CMD_AH_ORDER_RESULT, getAhOrderURL(URI_AH_ORDER_RESULT));
        result.put(CMD_GET_BJLT_ORDER_INFO, getOrderURL(URI_GET_BJLT_ORDER_INFO));
        result.put(CMD_GET_BJLT_ORDER_NUM, getOrderURL(URI_GET_BJLT_ORDER_NUM_INFO));
        result.put(CMD_GET_BJLT_CANCEL_REORDER, getOrderURL(URI_GET_BJLT_CANCEL_REORDER));
        result.put(CMD_GET_BJLT_COST_RECORD_LIST, getOrderURL(URI_GET_BJLT_COST_RECORD_LIST));
        result.put(CMD_GET_BJLT_CONTRACT_NO, getOrderURL(URI_GET_BJLT_CONTRACT_NO));
        result.put(CMD_GET_HUANPAY_ORDER_INFO, getOrderURL(URI_GET_HUANPAY_ORDER_INFO));
        result.put(CMD_GET_HUANPAY_ORDER_NUM, getOrderURL(URI_GET_HUANPAY_ORDER_NUM_INFO));
        result.put(CMD_GET_DOMYBOX_ORDER_INFO, getOrderURL(URI_GET_DOMYBOX_ORDER_INFO));
        result.put(CMD_GET_DOMYBOX_ORDER_NUM, getOrderURL(URI_GET_DOMYBOX_ORDER_NUM_INFO));

        return result;
    }

    /**
     * Returns the URL for a command code, loading the map on first use. A code with no entry, such
     * as -1 or 39, returns null.
     */
    public static String getCommandURL(int command) {
        if (m_hashCommandURL == null) {
            m_hashCommandURL = loadCommandURL();
        }

        return m_hashCommandURL.get(command);
    }

    /**
     * Holds the most recently built command map; it is set by loadCommandURL and null until then.
     */
    public static HashMap<Integer, String> result;
}

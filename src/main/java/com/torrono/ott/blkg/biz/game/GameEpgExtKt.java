/*
 * Reads game launch settings from an EpgBean, taking each one from a fixed index in the metadata
 * list of the first group. Every string getter returns "" in three cases: the group list fails
 * EmptyUtils.hasElements, the metadata list is null or too short, or the field read is null.
 * getSongListCode reads the entry's value, while the other list getters read its label.
 * getApkVersion parses its label as an int and falls back to DEFAULT_VERSION. getBgImgUrl does not
 * use the metadata at all and builds its result from the thumb field.
 */
package com.torrono.ott.blkg.biz.game;

import com.torrono.ott.blkg.utils.EmptyUtils;
import com.torrono.tv.lib.core.config.BaseConfig;
import com.torrono.tv.lib.core.net.response.epg.EpgBean;
import com.torrono.tv.lib.core.net.response.epg.Metadata;

import java.util.List;

public final class GameEpgExtKt {

    /**
     * Returned by getApkVersion whenever the version entry is missing or not a plain integer.
     */
    public static final int DEFAULT_VERSION = 100;

    public static final int INDEX_GAME_SONG_LIST = 0;//歌曲列表classcode
    public static final int INDEX_APK_URL = 1;//游戏包地址
    public static final int INDEX_GAME_CODE = 2;//游戏code
    public static final int INDEX_APP_NAME = 3;//游戏名称
    public static final int INDEX_PACKAGE_NAME = 4;//游戏包名
    public static final int INDEX_APK_CLASS_NAME = 5;//APK类名
    public static final int INDEX_GAME_SERVER_URL = 6;//游戏服务器地址
    public static final int INDEX_RESOURCE_URL = 7;//游戏资源地址
    public static final int INDEX_APK_VERSION = 8;//游戏包版本号

    /**
     * Reads getValue rather than getLabel, and returns a result only when the list holds at least
     * two entries; a one-entry list gives "".
     */
    public static final String getSongListCode(EpgBean receiver) {
        // Only the first group is consulted; any later groups are ignored.
        if (EmptyUtils.hasElements(receiver.getGroupList())) {
            List<Metadata> dataList = receiver.getGroupList().get(0).getMetadataList();
            if (dataList != null && dataList.size() > 1) {
                return dataList.get(INDEX_GAME_SONG_LIST).getValue() != null ? dataList.get(INDEX_GAME_SONG_LIST).getValue() : "";
            }
        }
        return "";
    }

    public static final String getApkUrl(EpgBean receiver) {
        if (EmptyUtils.hasElements(receiver.getGroupList())) {
            List<Metadata> dataList = receiver.getGroupList().get(0).getMetadataList();
            // The bound size > index guarantees the entry exists: index 1 needs at least two
            // entries, so a one-entry list returns "".
            if (dataList != null && dataList.size() > INDEX_APK_URL) {
                return dataList.get(INDEX_APK_URL).getLabel() != null ? dataList.get(INDEX_APK_URL).getLabel() : "";
            }
        }
        return "";
    }

    public static final String getGameCode(EpgBean receiver) {
        if (EmptyUtils.hasElements(receiver.getGroupList())) {
            List<Metadata> dataList = receiver.getGroupList().get(0).getMetadataList();
            if (dataList != null && dataList.size() > INDEX_GAME_CODE) {
                return dataList.get(INDEX_GAME_CODE).getLabel() != null ? dataList.get(INDEX_GAME_CODE).getLabel() : "";
            }
        }
        return "";
    }

    public static final String getAppName(EpgBean receiver) {
        if (EmptyUtils.hasElements(receiver.getGroupList())) {
            List<Metadata> dataList = receiver.getGroupList().get(0).getMetadataList();
            // Index 3 needs at least four metadata entries, otherwise "".
            if (dataList != null && dataList.size() > INDEX_APP_NAME) {
                return dataList.get(INDEX_APP_NAME).getLabel() != null ? dataList.get(INDEX_APP_NAME).getLabel() : "";
            }
        }
        return "";
    }

    public static final String getPackageName(EpgBean receiver) {
        if (EmptyUtils.hasElements(receiver.getGroupList())) {
            List<Metadata> dataList = receiver.getGroupList().get(0).getMetadataList();
            if (dataList != null && dataList.size() > INDEX_PACKAGE_NAME) {
                return dataList.get(INDEX_PACKAGE_NAME).getLabel() != null ? dataList.get(INDEX_PACKAGE_NAME).getLabel() : "";
            }
        }
        return "";
    }

    public static final String getApkClassName(EpgBean receiver) {
        if (EmptyUtils.hasElements(receiver.getGroupList())) {
            List<Metadata> dataList = receiver.getGroupList().get(0).getMetadataList();
            // Index 5 needs at least six entries; shorter lists give "".
            if (dataList != null && dataList.size() > INDEX_APK_CLASS_NAME) {
                return dataList.get(INDEX_APK_CLASS_NAME).getLabel() != null ? dataList.get(INDEX_APK_CLASS_NAME).getLabel() : "";
            }
        }
        return "";
    }

    public static final String getGameServerUrl(EpgBean receiver) {
        if (EmptyUtils.hasElements(receiver.getGroupList())) {
            List<Metadata> dataList = receiver.getGroupList().get(0).getMetadataList();
            if (dataList != null && dataList.size() > INDEX_GAME_SERVER_URL) {
                return dataList.get(INDEX_GAME_SERVER_URL).getLabel() != null ? dataList.get(INDEX_GAME_SERVER_URL).getLabel() : "";
            }
        }
        return "";
    }

    public static final String getResourceUrl(EpgBean receiver) {
        if (EmptyUtils.hasElements(receiver.getGroupList())) {
            List<Metadata> dataList = receiver.getGroupList().get(0).getMetadataList();
            // Index 7 needs at least eight entries before the label is read.
            if (dataList != null && dataList.size() > INDEX_RESOURCE_URL) {
                return dataList.get(INDEX_RESOURCE_URL).getLabel() != null ? dataList.get(INDEX_RESOURCE_URL).getLabel() : "";
            }
        }
        return "";
    }

    public static final String getBgImgUrl(EpgBean receiver) {
        // Joins BASE_PATH and the thumb string directly, with no separator added and no check on
        // the thumb value.
        return BaseConfig.BASE_PATH + receiver.getThumbBig();
    }

    public static final int getApkVersion(EpgBean receiver) {
        if (EmptyUtils.hasElements(receiver.getGroupList())) {
            List<Metadata> dataList = receiver.getGroupList().get(0).getMetadataList();
            // Index 8 is the last one read, so the full list must have at least nine entries.
            if (dataList != null && dataList.size() > INDEX_APK_VERSION) {
                try {
                    // parseInt throws on a null or non-numeric label, such as "1.2", and that case
                    // is caught below; a label of "12" yields 12.
                    return Integer.parseInt(dataList.get(INDEX_APK_VERSION).getLabel());
                } catch (Exception e) {
                    return DEFAULT_VERSION;
                }
            }
        }
        return DEFAULT_VERSION;
    }

}

/*
 * Lists the favorites categories, each pairing a string key, such as "songlist" for SONG_LIST,
 * with a Chinese display label; toString prints both fields.
 */
package com.torrono.ott.blkg.enums;

/**
 * 收藏类型
 */
public enum FavoritesTypeEnum {

    SONG("song", "歌曲收藏"),
    PLAYER("player", "歌手收藏"),
    SONG_LIST("songlist", "歌单收藏"),
    RADIO("radio", "电台收藏"),
    BILLBOARD("billboard", "排行榜");

    private final String value;
    private final String desc;

    FavoritesTypeEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "FavoritesTypeEnum{" +
                "value='" + value + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}

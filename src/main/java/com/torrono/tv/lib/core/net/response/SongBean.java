/*
 * A serializable song record filled through setters, with display helpers. When no separate player
 * is set, getName and getPlayer split a combined "title/singer" name. getSongIdentify turns the
 * keys of the attached MarkBean's map into a list of MarkIdentifyEnum descriptions and caches the
 * result in songIdentify. Equality and hashing use only code, so two beans with the same code
 * count as the same song whatever their other fields hold.
 */
package com.torrono.tv.lib.core.net.response;

import android.text.TextUtils;

import com.torrono.kalaok2.enums.MarkIdentifyEnum;
import com.torrono.tv.lib.core.net.request.MarkBean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 歌曲
 */
public class SongBean implements Serializable {
    private String code;
    private String name;
    private String player;
    private String playerCode;
    private String songType;
    private String thumb;
    private String thumbSD;
    private String thumbHD;
    private String thumbSquare;
    private String pinyin;
    private String type;
    private boolean canScore; // 可否打分
    private MarkBean markBean;
    /**
     * Separator between title and singer in a combined name.
     */
    private static final String SLASH = "/";
    /**
     * Cache for getSongIdentify; null means it has not been computed yet.
     */
    private String songIdentify;
    private boolean isOrdered;

    public boolean isOrdered() {
        return isOrdered;
    }

    public void setOrdered(boolean ordered) {
        isOrdered = ordered;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        // A separately set player means name is already the plain title.
        if (!TextUtils.isEmpty(player)) {
            return name;
        }
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        if (name.contains(SLASH)) {
            // With player empty, "Song/Singer" yields "Song". The -1 limit keeps empty pieces, so
            // "/Singer" yields an empty title.
            return name.split(SLASH, -1)[0];
        } else {
            return name;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayer() {
        if (!TextUtils.isEmpty(player)) {
            return player;
        }
        if (TextUtils.isEmpty(name)) {
            return player;
        }
        if (name.contains(SLASH)) {
            // Index 1 always exists, because a name containing the slash splits into at least two
            // pieces under limit -1. "Song/" yields "", and "A/B/C" yields only "B".
            return name.split(SLASH, -1)[1];
        } else {
            return player;
        }
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getPlayerCode() {
        return playerCode;
    }

    public void setPlayerCode(String playerCode) {
        this.playerCode = playerCode;
    }

    public String getSongType() {
        return songType;
    }

    public void setSongType(String songType) {
        this.songType = songType;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumbSD() {
        return thumbSD;
    }

    public void setThumbSD(String thumbSD) {
        this.thumbSD = thumbSD;
    }

    public String getThumbHD() {
        return thumbHD;
    }

    public void setThumbHD(String thumbHD) {
        this.thumbHD = thumbHD;
    }

    public String getThumbSquare() {
        return thumbSquare;
    }

    public void setThumbSquare(String thumbSquare) {
        this.thumbSquare = thumbSquare;
    }

    public boolean isCanScore() {
        return canScore;
    }

    public void setCanScore(boolean canScore) {
        this.canScore = canScore;
    }

    public MarkBean getMarkBean() {
        return markBean;
    }

    public void setMarkBean(MarkBean markBean) {
        this.markBean = markBean;
    }


    /**
     * 获取歌曲的标识符
     *
     * @return 歌曲的标识符，多个之间用、分隔
     */
    public String getSongIdentify() {
        // Once computed, the value is reused, so later changes to markBean or its map are not
        // reflected.
        if (songIdentify != null) {
            return songIdentify;
        }
        // A missing markBean returns an empty string without caching it, so a bean set later is
        // still read.
        if (markBean == null) {
            return "";
        } else {
            HashMap<String, String> markMap = markBean.getMap();
            if (markMap != null && markMap.size() != 0) {
                StringBuilder songIdentifyStringBuilder = new StringBuilder();
                MarkIdentifyEnum[] markIdentifyEnums = MarkIdentifyEnum.values();
                // Descriptions follow enum declaration order, not map order. Each matched key adds
                // its description and a "、" separator.
                for (MarkIdentifyEnum markIdentifyEnum : markIdentifyEnums) {
                    if (markMap.containsKey(markIdentifyEnum.getValue())) {
                        songIdentifyStringBuilder.append(markIdentifyEnum.getDesc()).append("、");
                    }
                }
                if (songIdentifyStringBuilder.length() == 0) {
                    songIdentify = "";
                    return songIdentify;
                } else {
                    // Drops the trailing separator: matches with descriptions A and B give "A、B".
                    songIdentify = songIdentifyStringBuilder.substring(0, songIdentifyStringBuilder.length() - 1);
                    return songIdentify;
                }
            } else {
                // A null or empty map caches an empty string.
                songIdentify = "";
                return songIdentify;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SongBean songBean = (SongBean) o;

        // Only code decides equality, and two null codes are equal.
        return code != null ? code.equals(songBean.code) : songBean.code == null;
    }

    @Override
    public int hashCode() {
        // Hashes code alone to stay consistent with equals.
        return code != null ? code.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SongBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", player='" + player + '\'' +
                ", playerCode='" + playerCode + '\'' +
                ", songType='" + songType + '\'' +
                ", thumb='" + thumb + '\'' +
                ", thumbSD='" + thumbSD + '\'' +
                ", thumbHD='" + thumbHD + '\'' +
                ", thumbSquare='" + thumbSquare + '\'' +
                ", canScore=" + canScore +
                ", markBean=" + markBean +
                '}';
    }
}

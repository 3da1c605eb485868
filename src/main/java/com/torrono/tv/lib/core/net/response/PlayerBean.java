/*
 * Serializable singer record holding a code, a name, several image paths at different sizes, an
 * intro, a type and two counters. It serves both as a list element in the ranking, recommendation
 * and search responses and as the single player in the detail response.
 */
package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

/**
 * Serializable so instances can pass through Java serialization; every field is a String or int,
 * and both are serializable.
 */
public class PlayerBean implements Serializable {
    private String code;                //歌手code
    private String name;                //歌手名字(歌手或者明星名字)
    private String thumb;               //歌手封面图
    private String thumbSD;             //歌手封面图SD
    private String thumbHD;             //歌手封面图HD
    private String posterSD;            //歌手海报图
    private String posterHD;            //歌手海报图
    private String intro;               //个人简介
    private String thumbSquare;         //封面图1:1
    /**
     * Kept as free text; no constants here restrict its values.
     */
    private String type;                //明星类型
    private int totalSongNumber;        //总歌曲数量

    /**
     * An int counter defaulting to 0; unlike most fields it is left out of toString.
     */
    private int hits;

    /**
     * Getters and setters store and return values directly with no checks, so nulls pass through
     * unchanged.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPosterSD() {
        return posterSD;
    }

    public void setPosterSD(String posterSD) {
        this.posterSD = posterSD;
    }

    public String getPosterHD() {
        return posterHD;
    }

    public void setPosterHD(String posterHD) {
        this.posterHD = posterHD;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getThumbSquare() {
        return thumbSquare;
    }

    public void setThumbSquare(String thumbSquare) {
        this.thumbSquare = thumbSquare;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getTotalSongNumber() {
        return totalSongNumber;
    }

    public void setTotalSongNumber(int totalSongNumber) {
        this.totalSongNumber = totalSongNumber;
    }

    /**
     * Lists every field except type and hits; totalSongNumber is printed inside quotes although it
     * is an int, for example totalSongNumber='12'.
     */
    @Override
    public String toString() {
        return "PlayerBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", thumb='" + thumb + '\'' +
                ", thumbSD='" + thumbSD + '\'' +
                ", thumbHD='" + thumbHD + '\'' +
                ", posterSD='" + posterSD + '\'' +
                ", posterHD='" + posterHD + '\'' +
                ", intro='" + intro + '\'' +
                ", thumbSquare='" + thumbSquare + '\'' +
                ", totalSongNumber='" + totalSongNumber + '\'' +
                '}';
    }
}

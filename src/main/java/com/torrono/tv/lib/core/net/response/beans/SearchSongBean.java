/*
 * Carries one song entry from a search result: codes, a name, a type, pinyin, a player string,
 * four image strings and an ordered flag. It is a plain mutable holder with no logic and, unlike
 * the Parcelable beans, cannot be written to a Parcel.
 */
package com.torrono.tv.lib.core.net.response.beans;

public class SearchSongBean {
    private String appointmentCode;
    /**
     * Defaults to false. The field is named isOrdered but its accessors are isOrdered() and
     * setOrdered(), so bean-style tools see a property called ordered while field-based mappers
     * see isOrdered.
     */
    private boolean isOrdered;
    private String thumbHD;
    private String name;
    private String thumbSD;
    private String code;
    private String type;
    private String pinyin;
    /**
     * One of four separate image strings; nothing here chooses among them, so callers decide which
     * one to use.
     */
    private String thumbSquare;
    private String thumb;
    private String player;

    public String getAppointmentCode() {
        return appointmentCode;
    }

    public void setAppointmentCode(String appointmentCode) {
        this.appointmentCode = appointmentCode;
    }

    public boolean isOrdered() {
        return isOrdered;
    }

    public void setOrdered(boolean ordered) {
        isOrdered = ordered;
    }

    public String getThumbHD() {
        return thumbHD;
    }

    public void setThumbHD(String thumbHD) {
        this.thumbHD = thumbHD;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbSD() {
        return thumbSD;
    }

    public void setThumbSD(String thumbSD) {
        this.thumbSD = thumbSD;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getThumbSquare() {
        return thumbSquare;
    }

    public void setThumbSquare(String thumbSquare) {
        this.thumbSquare = thumbSquare;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }
}

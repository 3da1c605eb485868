/*
 * Request bean with the same role, mp and code strings as MpRemoveSongRequest, but without a
 * toString override.
 */
package com.torrono.tv.lib.core.net.request;

public class MpTopSongRequest extends BaseRequest {
    private String role;
    /**
     * Holds "default" until setMp is called, so leaving it unset is not the same as null.
     */
    private String mp="default";
    private String code;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMp() {
        return mp;
    }

    public void setMp(String mp) {
        this.mp = mp;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

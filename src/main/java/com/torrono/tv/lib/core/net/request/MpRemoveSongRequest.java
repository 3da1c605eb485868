/*
 * Request bean that holds three strings, role, mp and code, each read and written through plain
 * accessors; toString prints all three in quotes.
 */
package com.torrono.tv.lib.core.net.request;

public class MpRemoveSongRequest extends BaseRequest {
    private String role;
    /**
     * Starts as "default", so a request whose setMp is never called still sends that value, while
     * setMp(null) replaces it with null.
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

    @Override
    public String toString() {
        return "MpRemoveSongRequest{" +
                "role='" + role + '\'' +
                ", mp='" + mp + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}

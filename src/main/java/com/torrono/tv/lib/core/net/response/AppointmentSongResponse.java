/*
 * Response that carries one songCode string, which is null if not set.
 */
package com.torrono.tv.lib.core.net.response;

public class AppointmentSongResponse extends BaseResponse{
    private String songCode;

    public String getSongCode() {
        return songCode;
    }

    public void setSongCode(String songCode) {
        this.songCode = songCode;
    }
}

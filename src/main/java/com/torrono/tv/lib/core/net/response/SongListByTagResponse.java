/*
 * Holds the list of LiteSong entries returned for a tag query.
 */
package com.torrono.tv.lib.core.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SongListByTagResponse extends BaseResponse {

    /**
     * Gson reads the JSON key "recommendList" into mSongs, since the field name differs.
     */
    @SerializedName(value = "recommendList")
    private List<LiteSong> mSongs;

    public List<LiteSong> getSongs() {
        return mSongs;
    }

    public void setSongs(List<LiteSong> songs) {
        this.mSongs = songs;
    }
}

/*
 * Response carrying a recommended song list as LiteSong entries.
 */
package com.torrono.tv.lib.core.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @name 猜你喜欢的列表数据
 */
public class GuessWhatYouLikeResponse extends BaseResponse {
    /**
     * Gson fills this field from the JSON key recommendList, not songList, so renaming the field
     * leaves the mapping intact.
     */
    @SerializedName(value = "recommendList")
    private List<LiteSong> songList;

    public List<LiteSong> getSongList() {
        return songList;
    }

    public void setSongList(List<LiteSong> songList) {
        this.songList = songList;
    }
}

/*
 * Response read with Gson that exposes a paged list of LiteSong under the songData name. Its
 * toString delegates to BaseListBean.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;
import com.google.gson.annotations.SerializedName;

public class EpgSongListResponse extends BaseResponse {
    /**
     * The JSON key is pb, not songData, and the annotation is what links the two.
     */
    @SerializedName(value = "pb")
    private BaseListBean<LiteSong> songData;

    public BaseListBean<LiteSong> getSongData() {
        return songData;
    }

    public void setSongData(BaseListBean<LiteSong> songData) {
        this.songData = songData;
    }

    @Override
    public String toString() {
        return "EpgSongListResponse{" +
                "songData=" + songData +
                '}';
    }
}

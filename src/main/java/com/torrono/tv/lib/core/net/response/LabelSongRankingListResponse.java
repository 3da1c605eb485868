/*
 * Ranking song-list response: the JSON object under pb is unwrapped into RankingListInfo, whose
 * dataList array becomes a List of LiteSong.
 */
package com.torrono.tv.lib.core.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @name 榜单歌曲列表
 */
public class LabelSongRankingListResponse extends BaseResponse {
    @SerializedName(value = "pb")
    private RankingListInfo mData;

    /**
     * Overrides the base getData with a narrower return type, so callers get RankingListInfo
     * without casting.
     */
    @Override
    public RankingListInfo getData() {
        return mData;
    }

    public void setData(RankingListInfo data) {
        this.mData = data;
    }

    public class RankingListInfo {
        @SerializedName(value = "dataList")
        private List<LiteSong> mSongList;

        public List<LiteSong> getSongList() {
            return mSongList;
        }

        public void setSongList(List<LiteSong> songList) {
            this.mSongList = songList;
        }
    }
}

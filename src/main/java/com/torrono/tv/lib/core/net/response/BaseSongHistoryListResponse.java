/*
 * Response holding two separate lists: SongBean entries and MarkBean entries, the latter taken
 * from the request package. The class does not relate one list to the other.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.tv.lib.core.net.request.MarkBean;

import java.util.ArrayList;

public class BaseSongHistoryListResponse extends BaseResponse {
    private ArrayList<SongBean> songList;
    /**
     * Kept apart from songList. Either list may be null on its own, so check each before
     * iterating.
     */
    private ArrayList<MarkBean> markList;

    public ArrayList<SongBean> getSongList() {
        return songList;
    }

    public void setSongList(ArrayList<SongBean> songList) {
        this.songList = songList;
    }

    public ArrayList<MarkBean> getMarkList() {
        return markList;
    }

    public void setMarkList(ArrayList<MarkBean> markList) {
        this.markList = markList;
    }

    @Override
    public String toString() {
        return "BaseSongHistoryListResponse{" +
                "songList=" + songList +
                ", markList=" + markList +
                '}';
    }
}

/*
 * A response carrying one song list's details, wrapped in SonglistInfoBean, together with a list
 * of MarkBean tags. toString prints both.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.tv.lib.core.net.request.MarkBean;

import java.util.ArrayList;

public class SongListDetailResponse extends BaseResponse {

    /**
     * The actual SongListBean sits one level down, inside SonglistInfoBean.
     */
    private SonglistInfoBean songlistInfo;
    private ArrayList<MarkBean> markList;

    public SonglistInfoBean getSonglistInfo() {
        return songlistInfo;
    }

    public void setSonglistInfo(SonglistInfoBean songlistInfo) {
        this.songlistInfo = songlistInfo;
    }

    public ArrayList<MarkBean> getMarkList() {
        return markList;
    }

    public void setMarkList(ArrayList<MarkBean> markList) {
        this.markList = markList;
    }

    @Override
    public String toString() {
        return "SongListDetailResponse{" +
                "songlistInfo=" + songlistInfo +
                ", markList=" + markList +
                '}';
    }
}

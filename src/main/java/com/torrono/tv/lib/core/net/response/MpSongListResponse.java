/*
 * Serializable play-queue response holding a paged list of SongBean in pb and a separate list of
 * MarkBean in markList, each null when absent.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.request.MarkBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @action 播放列表/QueneList
 */
public class MpSongListResponse extends BaseResponse implements Serializable {
    private BaseListBean<SongBean> pb;
    /**
     * Declared as the concrete ArrayList, so only ArrayList instances can be stored here.
     */
    private ArrayList<MarkBean> markList;

    public BaseListBean<SongBean> getPb() {
        return pb;
    }

    public void setPb(BaseListBean<SongBean> pb) {
        this.pb = pb;
    }

    public ArrayList<MarkBean> getMarkList() {
        return markList;
    }

    public void setMarkList(ArrayList<MarkBean> markList) {
        this.markList = markList;
    }

    /**
     * String concatenation calls each field's toString, printing null for missing ones.
     */
    @Override
    public String toString() {
        return "MpSongListResponse{" +
                "pb=" + pb +
                ", markList=" + markList +
                '}';
    }
}

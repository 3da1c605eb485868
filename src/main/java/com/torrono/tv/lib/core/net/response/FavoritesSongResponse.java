/*
 * Response holding songs in a BaseListBean (pb) and a plain list, plus a MarkBean list. Its
 * toString prints all three fields.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.request.MarkBean;

import java.util.ArrayList;

public class FavoritesSongResponse extends BaseResponse{
    private BaseListBean<SongBean> pb;
    private ArrayList<SongBean> list;
    /**
     * A separate list that uses the same MarkBean type as BaseSongHistoryListResponse. It is not
     * tied to the song entries by any code here.
     */
    private ArrayList<MarkBean> markList;

    public BaseListBean<SongBean> getPb() {
        return pb;
    }

    public void setPb(BaseListBean<SongBean> pb) {
        this.pb = pb;
    }

    public ArrayList<SongBean> getList() {
        return list;
    }

    public void setList(ArrayList<SongBean> list) {
        this.list = list;
    }

    public ArrayList<MarkBean> getMarkList() {
        return markList;
    }

    public void setMarkList(ArrayList<MarkBean> markList) {
        this.markList = markList;
    }

    @Override
    public String toString() {
        return "FavoritesSongResponse{" +
                "pb=" + pb +
                ", list=" + list +
                ", markList=" + markList +
                '}';
    }
}

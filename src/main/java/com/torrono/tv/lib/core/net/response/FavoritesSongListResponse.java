/*
 * Serializable response holding SongListBean items in two forms: a BaseListBean under pb and a
 * plain ArrayList under list.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;
import java.io.Serializable;
import java.util.ArrayList;

public class FavoritesSongListResponse extends BaseResponse implements Serializable {

    /**
     * Nothing here keeps pb and list in step, so callers must check each for null on its own.
     */
    private BaseListBean<SongListBean> pb;
    private ArrayList<SongListBean> list;

    public BaseListBean<SongListBean> getPb() {
        return pb;
    }

    public void setPb(BaseListBean<SongListBean> pb) {
        this.pb = pb;
    }

    public ArrayList<SongListBean> getList() {
        return list;
    }

    public void setList(ArrayList<SongListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FavoritesSongListResponse{" +
                "pb=" + pb +
                ", list=" + list +
                '}';
    }
}

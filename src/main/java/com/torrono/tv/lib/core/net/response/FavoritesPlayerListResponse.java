/*
 * Serializable response that holds players in two forms: a BaseListBean wrapper (pb) and a plain
 * ArrayList (list).
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;
import java.io.Serializable;
import java.util.ArrayList;

public class FavoritesPlayerListResponse extends BaseResponse implements Serializable {

    /**
     * pb and list are independent fields, and either may be null without the other.
     */
    private BaseListBean<PlayerBean> pb;
    private ArrayList<PlayerBean> list;

    public BaseListBean<PlayerBean> getPb() {
        return pb;
    }

    public void setPb(BaseListBean<PlayerBean> pb) {
        this.pb = pb;
    }

    public ArrayList<PlayerBean> getList() {
        return list;
    }

    public void setList(ArrayList<PlayerBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "FavoritesPlayerListResponse{" +
                "pb=" + pb +
                ", list=" + list +
                '}';
    }
}

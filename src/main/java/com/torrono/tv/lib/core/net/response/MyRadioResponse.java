/*
 * Serializable response for the user's own requested songs, carrying the songs both as a plain
 * dataList and as the paged pb list, plus a markList of MarkBean.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.request.MarkBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @action 我的点唱
 */
public class MyRadioResponse extends BaseResponse implements Serializable {
    /**
     * Both this and pb hold SongBean; nothing here links them, so callers pick which one the
     * endpoint fills and check it for null.
     */
    private ArrayList<SongBean> dataList;
    private BaseListBean<SongBean> pb;
    private ArrayList<MarkBean> markList;

    public ArrayList<SongBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<SongBean> dataList) {
        this.dataList = dataList;
    }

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

    @Override
    public String toString() {
        return "MyRadioResponse{" +
                "dataList=" + dataList +
                ", pb=" + pb +
                ", markList=" + markList +
                '}';
    }
}

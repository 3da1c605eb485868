/*
 * A response holding a list of recommended SongListBean entries. It is marked Serializable, and
 * its toString prints the whole list.
 */
package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;
import java.util.ArrayList;

public class SongListRecommendResponse extends BaseResponse implements Serializable {

    /**
     * Null until it is set.
     */
    private ArrayList<SongListBean> dataList;

    public ArrayList<SongListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<SongListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "SongListRecommendResponse{" +
                "dataList=" + dataList +
                '}';
    }
}

/*
 * Serializable response carrying recommended singers as an ArrayList of PlayerBean in dataList;
 * toString shows the list, or null when absent.
 */
package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @action 推荐歌手
 */
public class PlayerRecommendResponse extends BaseResponse implements Serializable{
    private ArrayList<PlayerBean> dataList;//歌手列表

    public ArrayList<PlayerBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<PlayerBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "PlayerRecommendResponse{" +
                "dataList=" + dataList +
                '}';
    }
}

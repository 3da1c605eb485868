/*
 * Serializable recommendation response carrying an ArrayList of SongBean, an int recommendation
 * type, an ArrayList of PlayerBean and an ArrayList of MarkBean, with a toString that prints all
 * four.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.tv.lib.core.net.request.MarkBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @action 推荐歌曲
 */
public class RecommendSongResponse extends BaseResponse implements Serializable {
    private ArrayList<SongBean> recommendList;//歌曲列表
    /**
     * A plain int with no named values in this class; it reads 0 when never set.
     */
    private int recommendType;//推荐类型
    /**
     * Singer list alongside the song list; either may be null independently, so callers check each
     * one.
     */
    private ArrayList<PlayerBean> playerList;
    /**
     * MarkBean comes from the request package, though it is used here in a response.
     */
    private ArrayList<MarkBean> markList;

    public ArrayList<SongBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(ArrayList<SongBean> recommendList) {
        this.recommendList = recommendList;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public ArrayList<PlayerBean> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(ArrayList<PlayerBean> playerList) {
        this.playerList = playerList;
    }

    public ArrayList<MarkBean> getMarkList() {
        return markList;
    }

    public void setMarkList(ArrayList<MarkBean> markList) {
        this.markList = markList;
    }

    @Override
    public String toString() {
        return "RecommendSongResponse{" +
                "recommendList=" + recommendList +
                ", recommendType=" + recommendType +
                ", playerList=" + playerList +
                ", markList=" + markList +
                '}';
    }
}

/*
 * Singer detail response combining the singer record in player, a paged SongBean list in pb, and
 * two side lists of LyricBean and MarkBean; toString prints all four.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;
import com.torrono.tv.lib.core.net.request.MarkBean;

import java.util.ArrayList;

/**
 * @action 获取歌手歌曲列表
 */
public class PlayerDetailResponse extends BaseResponse {

    /**
     * A single PlayerBean rather than a list; null if the response omits it.
     */
    private PlayerBean player;
    private BaseListBean<SongBean> pb;
    /**
     * Lists are declared as the concrete ArrayList, so callers can rely on indexed access, but the
     * setters accept only ArrayList instances.
     */
    private ArrayList<LyricBean> lrcList;
    private ArrayList<MarkBean> markList;

    public PlayerBean getPlayer() {
        return player;
    }

    public void setPlayer(PlayerBean player) {
        this.player = player;
    }

    public BaseListBean<SongBean> getPb() {
        return pb;
    }

    public void setPb(BaseListBean<SongBean> pb) {
        this.pb = pb;
    }

    public ArrayList<LyricBean> getLrcList() {
        return lrcList;
    }

    public void setLrcList(ArrayList<LyricBean> lrcList) {
        this.lrcList = lrcList;
    }

    public ArrayList<MarkBean> getMarkList() {
        return markList;
    }

    public void setMarkList(ArrayList<MarkBean> markList) {
        this.markList = markList;
    }

    @Override
    public String toString() {
        return "PlayerDetailResponse{" +
                "player=" + player +
                ", pb=" + pb +
                ", lrcList=" + lrcList +
                ", markList=" + markList +
                '}';
    }
}

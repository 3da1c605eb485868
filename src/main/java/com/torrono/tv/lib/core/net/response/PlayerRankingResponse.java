/*
 * Serializable singer-ranking response wrapping one paged list of PlayerBean in pb; toString
 * prints that list through its own toString, or null.
 */
package com.torrono.tv.lib.core.net.response;

import com.torrono.kalaok2.net.respone.BaseListBean;
import java.io.Serializable;

/**
 * @action 歌手排行榜
 */
public class PlayerRankingResponse extends BaseResponse implements Serializable {

    private BaseListBean<PlayerBean> pb;

    public BaseListBean<PlayerBean> getPb() {
        return pb;
    }

    public void setPb(BaseListBean<PlayerBean> pb) {
        this.pb = pb;
    }

    @Override
    public String toString() {
        return "PlayerRankingResponse{" +
                "pb=" + pb +
                '}';
    }
}

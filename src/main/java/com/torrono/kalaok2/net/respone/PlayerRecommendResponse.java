package com.torrono.kalaok2.net.respone;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of blkg/recommend/list-player-recommend: singers like the one shown.
 */
public class PlayerRecommendResponse implements Serializable {
    public ArrayList<PlayerBean> playerList;

    public ArrayList<PlayerBean> getPlayerList() {
        return playerList;
    }
}

package com.torrono.kalaok2.net.respone;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * blkg/recommend/guess-you-like: recommended songs, song lists (materials) and one singer.
 */
public class GuessYouLikeBean implements Serializable {
    public ArrayList<ContentBean> songList;
    public ArrayList<MaterialBean> materialList;
    public PlayerBean creator;

    public ArrayList<ContentBean> getSongList() {
        return songList;
    }

    public ArrayList<MaterialBean> getMaterialList() {
        return materialList;
    }

    public PlayerBean getCreator() {
        return creator;
    }

    @Override
    public String toString() {
        return "GuessYouLikeBean{songList=" + songList + ", materialList=" + materialList + ", creator=" + creator + '}';
    }
}

/*
 * A serializable wrapper around a single SongListBean, adding one level of nesting between a
 * response and the song list it describes.
 */
package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

public class SonglistInfoBean implements Serializable {
    private SongListBean songlist;

    public SongListBean getSonglist() {
        return songlist;
    }

    public void setSonglist(SongListBean songlist) {
        this.songlist = songlist;
    }

    @Override
    public String toString() {
        return "SonglistInfoBean{" +
                "songlist=" + songlist +
                '}';
    }
}

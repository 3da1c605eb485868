package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

/**
 * A song as lists of the home and of recommendations send it: code, name, singer and image.
 */
public class LiteSong implements Serializable {
    private String code;
    private String name;
    private String artist;
    private String img;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getArtist() {
        return artist;
    }

    public String getImg() {
        return img;
    }

    /** The same song as the players and lists take it. */
    public SongBean toSongBean() {
        SongBean songBean = new SongBean();
        songBean.setCode(code);
        songBean.setName(name);
        songBean.setPlayer(artist);
        songBean.setThumb(img);
        return songBean;
    }
}

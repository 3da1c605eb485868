package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

import java.util.ArrayList;

public class ProgramBean implements Serializable {
    private ArrayList<SongBean> songList;

    public ArrayList<SongBean> getSongList() {
        return songList;
    }
}

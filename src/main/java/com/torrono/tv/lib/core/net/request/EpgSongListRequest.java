package com.torrono.tv.lib.core.net.request;

/**
 * The songs of an EPG song list, up to the given number.
 */
public class EpgSongListRequest extends BaseRequest {
    private String songListId;
    private int size;

    public EpgSongListRequest(String songListId, int size) {
        this.songListId = songListId;
        this.size = size;
    }
}

/*
 * Reads an entry's id from JSON and builds a new SimpleSong from its code, name and player keys,
 * defaulting absent keys to 0 or an empty string.
 */
package com.torrono.kalaok2.comm.model;

import org.json.JSONObject;

public class ProgramSong {
    public int m_i_id;
    public SimpleSong song;

    public void fromJSON(JSONObject json) {
        if (json == null) {
            return;
        }
        this.m_i_id = json.optInt("id", 0);

        song = new SimpleSong();
        song.setCode(json.optString("code", ""));
        song.setName(json.optString("name", ""));
        song.setPlayer(json.optString("player", ""));
    }
}

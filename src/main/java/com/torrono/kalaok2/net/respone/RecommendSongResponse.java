/*
 * Pairs a PlayerBean list with a ContentBean song list; neither is initialized, so both getters
 * return null until set, and each setter stores the given list reference.
 */
package com.torrono.kalaok2.net.respone;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendSongResponse implements Serializable {

	public ArrayList<PlayerBean> playerList;
	public ArrayList<ContentBean> songList;

	public ArrayList<PlayerBean> getPlayerList() {
		return playerList;
	}

	public ArrayList<ContentBean> getSongList() {
		return songList;
	}

	public void setPlayerList(ArrayList<PlayerBean> playerList) {
		this.playerList = playerList;
	}

	public void setSongList(ArrayList<ContentBean> songList) {
		this.songList = songList;
	}
}

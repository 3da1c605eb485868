/*
 * Groups three recommendation lists: players, search text strings and songs as ContentBean. None
 * is initialized, so each getter returns null until its setter or field is filled, and callers
 * must check before iterating.
 */
package com.torrono.kalaok2.net.respone;

import java.io.Serializable;
import java.util.List;

public class RecommendListBean implements Serializable {

	public List<PlayerBean> playerList;
	public List<String> searchTextList;
	public List<ContentBean> songList;

	public List<PlayerBean> getPlayerList() {
		return playerList;
	}

	public List<String> getSearchTextList() {
		return searchTextList;
	}

	public List<ContentBean> getSongList() {
		return songList;
	}

	public void setPlayerList(List<PlayerBean> playerList) {
		this.playerList = playerList;
	}

	public void setSearchTextList(List<String> searchTextList) {
		this.searchTextList = searchTextList;
	}

	public void setSongList(List<ContentBean> songList) {
		this.songList = songList;
	}

}

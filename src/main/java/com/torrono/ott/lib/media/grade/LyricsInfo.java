/*
 * Holds one parsed LRC song: the title, artist, album and offset from its header tags, which stay
 * null or 0 until their tag is read, plus its timing data.
 */
package com.torrono.ott.lib.media.grade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LyricsInfo {

	private String ti = null;
	private String ar = null;
	private String al = null;
	private int offset = 0;

	/**
	 * Maps lyric text to its timestamps in milliseconds, one list per distinct text.
	 */
	private Map<String, List<Integer>> LineInfo = new HashMap<String, List<Integer>>();
	/**
	 * Every timestamp of every line in reading order, including those of repeated lines.
	 */
	private List<Integer> time = new ArrayList<Integer>();

	public String getTi() {
		return ti;
	}

	public void setTi(String ti) {
		this.ti = ti;
	}

	public String getAl() {
		return al;
	}

	public void setAl(String al) {
		this.al = al;
	}

	public int getOffset() {
		return offset;
	}

	public String getAr() {
		return ar;
	}

	public void setAr(String ar) {
		this.ar = ar;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public Map<String, List<Integer>> getLineInfo() {
		return LineInfo;
	}

	/**
	 * Replaces the map; LrcLyricsParser calls getLineInfo for each line, so lines read afterwards
	 * go into the new map.
	 */
	public void setLineInfo(Map<String, List<Integer>> lineInfo) {
		LineInfo = lineInfo;
	}
	
	public List<Integer> getTime() {
		return time;
	}

}

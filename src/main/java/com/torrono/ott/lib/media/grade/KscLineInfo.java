/*
 * Holds one parsed karaoke line: its characters, the numbers listed for them, and its start and
 * end times in milliseconds, all filled in by KscParser.
 */
package com.torrono.ott.lib.media.grade;

import java.util.ArrayList;
import java.util.List;

public class KscLineInfo {

	private List<String> Words = new ArrayList<String>();
	private List<Integer> SignlWordsTime = new ArrayList<Integer>();
	/**
	 * Start and end stay null until set; KscParser sets both only when its time pattern matches
	 * the line.
	 */
	private Integer StarTime = null;
	private Integer EndTime = null;

	public void setEndTime(Integer endTime) {
		EndTime = endTime;
	}

	public void setStarTime(Integer starTime) {
		StarTime = starTime;
	}

	public List<String> getWords() {
		return Words;
	}

	public List<Integer> getSignlWordsTime() {
		return SignlWordsTime;
	}

	public Integer getStarTime() {
		return StarTime;
	}

	public Integer getEndTime() {
		return EndTime;
	}

}

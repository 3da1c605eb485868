/*
 * Holds one karaoke line parsed by KscParser: the lyric as single characters, the numbers from the
 * line's first comma-separated run, and start and end times in milliseconds, which stay null if no
 * time pair was found. The getters return the live lists the parser appends to.
 */
package com.torrono.tv.lib.player.ijkplayer_new.grade;

import java.util.ArrayList;
import java.util.List;

public class KscLineInfo {

    private List<String> Words = new ArrayList();
    private List<Integer> SignlWordsTime = new ArrayList();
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

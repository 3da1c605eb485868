/*
 * Timing record for one word, built by LyricLine.buildWordBeans. It holds a start and an end time
 * plus two parallel lists: the start time of each 100-step slot and a match flag per slot, which
 * starts false.
 */
package app.lyric.bean;

import java.util.List;

public class WordBean {
    public int startTime;
    public int endTime;

    public List<Integer> intervalTimes;
    public List<Boolean> intervalMatches;

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    @Override
    public String toString() {
        return "WordMatchBean{" +
                "wordStartTime=" + startTime +
                ", wordEndTime=" + endTime +
                ", intervalTime=" + intervalTimes +
                ", intervalMatch=" + intervalMatches +
                '}';
    }

    public List<Boolean> getIntervalMatches() {
        return intervalMatches;
    }
    public List<Integer> getIntervalTimes() {
        return intervalTimes;
    }

    /**
     * Stores the given list reference, not a copy; keep it the same length as intervalTimes.
     */
    public void setIntervalMatches(List<Boolean> intervalMatches) {
        this.intervalMatches = intervalMatches;
    }

    public void setIntervalTimes(List<Integer> intervalTimes) {
        this.intervalTimes = intervalTimes;
    }
}

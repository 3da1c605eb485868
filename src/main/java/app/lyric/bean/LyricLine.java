/*
 * Holds one lyric line: its text, its start and end times and, for karaoke, per-word lists of
 * words, durations and pitches that the parser fills in the same order. buildWordBeans turns the
 * words and durations into WordBean timing windows, so it has to run after startTime and times are
 * filled. KaraokeParser calls it from computeOffset once all lines are parsed.
 */
package app.lyric.bean;

import java.util.ArrayList;
import java.util.List;

public class LyricLine  {
    //  K歌歌词要用的变量
    public String text;//当前这行的所有文字
    public float speed;
    /**
     * Per-word durations in the same units as startTime; buildWordBeans chains them end to end,
     * starting from startTime.
     */
    public List<Integer> times = new ArrayList<>();//逐字展示用，音频的间隔
    /**
     * KaraokeParser stores 50 here for a word whose pitch is marked x or X.
     */
    public List<Integer> pitches = new ArrayList<>();//逐字展示用，每个字的音高
    public List<String> words = new ArrayList<>();
    /**
     * These are boxed and stay null until set. buildWordBeans and the LRC sort both unbox
     * startTime, so it must be set before either runs.
     */
    public Integer startTime = null;
    public Integer endTime = null;

    public List<WordBean> wordBeans = new ArrayList<>();

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
    public float getSpeed() {return speed;}
    public List<Integer> getPitches() {
        return pitches;
    }
    public List<Integer> getTimes() {
        return times;
    }
    public Integer getStartTime() {
        return startTime;
    }



    public List<WordBean> getWordBeans() {
        return wordBeans;
    }
    public List<String> getWords() {
        return words;
    }

    /**
     * Walks words and times in parallel, up to the shorter list. Each word gets a window that
     * starts where the previous one ended, cut into 100-unit slots. Example: startTime 1000 and
     * times [250, 300] give 1000–1250 with slots 1000 and 1100, then 1250–1550 with slots 1250,
     * 1350 and 1450. Every slot's match flag starts false. wordBeans is replaced on each call, so
     * calling this twice does not duplicate entries.
     */
    public void buildWordBeans() {
        //initialize
        wordBeans = new ArrayList<>();

        int length = Math.min(words.size(), times.size());

        // Unboxing throws NullPointerException when startTime was never set.
        int wordStartTime = startTime;
        for (int i = 0; i < length; i++) {
            int intervalTime = times.get(i);
            int wordEndTime = wordStartTime + intervalTime;
            // Integer division drops any remainder under 100, so a duration below 100 gives no
            // slots.
            int intervalCount = intervalTime / 100;

            List<Integer> intervalTimes = new ArrayList<>();
            List<Boolean> intervalMatches = new ArrayList<>();

            for (int j = 0; j < intervalCount; j++) {
                intervalTimes.add(wordStartTime + j * 100);
                intervalMatches.add(false);
            }

            WordBean wordBean = new WordBean();
            wordBean.setStartTime(wordStartTime);
            wordBean.setEndTime(wordEndTime);
            wordBean.setIntervalTimes(intervalTimes);
            wordBean.setIntervalMatches(intervalMatches);

            wordBeans.add(wordBean);

            wordStartTime = wordEndTime;
        }
    }

    public Integer getEndTime() {
        return endTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTitle(String title) {
    }

    public void setSinger(String singer) {
    }
}

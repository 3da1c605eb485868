/*
 * Holds one lyric line: words, per-word durations and per-word pitches as parallel lists matched
 * by index, plus the line's time range, singer sex and full text. The getters return the list
 * fields themselves, so callers fill and read the same lists.
 */
package ott.torrono.com.ott.lib.media.interfaces.grade;

import java.util.ArrayList;
import java.util.List;

public class KscLineInfo {
    private List<String> Words = new ArrayList<>();
    /**
     * Word durations in the player's millisecond unit; GradeManager adds them up from StarTime to
     * place each word.
     */
    private List<Integer> SignlWordsTime = new ArrayList<>();
    /**
     * This list can be shorter than Words, so consumers check the index before reading. The
     * parser's getPitchX value marks a silent note.
     */
    private List<Integer> pitchs = new ArrayList<>();
    private String sex = "";


    //本句歌词区间的起始时间和结束时间
    private Integer StarTime = null;
    private Integer EndTime = null;
    //整句歌词
    private String sentence = null;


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

    public List<Integer> getPitchs() {
        return pitchs;
    }

    public Integer getStarTime() {
        return StarTime;
    }

    public Integer getEndTime() {
        return EndTime;
    }
    public String getSex(){
        return sex;
    }
    public void setSex(String sex){
        this.sex = sex;
    }
    public String getSentence() {
        return sentence;
    }

    public void setSentence( String sentence) {
        this.sentence = sentence;
    }

}

/*
 * Plain holder that LrcLyricsParser fills in place: the text of the "[ti:", "[ar:" and "[al:"
 * tags, the "[offset:" value, a map from lyric text to its times in milliseconds, and a flat list
 * of every time in read order. The getters return the live collections, which is how the parser
 * adds to them.
 */
package com.torrono.tv.lib.player.ijkplayer_new.grade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LyricsInfo {

    private String ti=null;
    private String ar=null;
    private String al=null;
    /**
     * Stays 0 when no offset tag is read.
     */
    private int offset=0;
    /**
     * Repeated lyric text shares one key, and HashMap iteration does not follow file order.
     */
    private Map<String,List<Integer>> LineInfo=new HashMap<>();
    private List<Integer> time=new ArrayList<>();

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

    public void setLineInfo(Map<String, List<Integer>> lineInfo) {
        LineInfo = lineInfo;
    }

    public List<Integer> getTime() {
        return time;
    }
}

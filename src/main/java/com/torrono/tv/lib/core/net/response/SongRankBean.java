package com.torrono.tv.lib.core.net.response;

import java.io.Serializable;

public class SongRankBean implements Serializable {
    private String userid;
    private int rankIndex;
    private double score;

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public double getScore() {
        return score;
    }
}

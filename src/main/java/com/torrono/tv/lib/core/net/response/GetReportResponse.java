/*
 * Response bean for a song score report: the user's score, rank and combo count, the neighbouring
 * rank scores, totals, and a list of SongRankBean entries. Counts are ints, the two scores are
 * doubles, and scorePercent and userRankItem are held as Strings. Every accessor only stores and
 * returns values.
 */
package com.torrono.tv.lib.core.net.response;

import java.util.ArrayList;

public class GetReportResponse extends BaseResponse {
    private int maxScore;
    private int userSongRank;
    private String songName;
    /**
     * A double read through getUserScore. It is separate from myScore, and no code here relates
     * the two.
     */
    private double userScore;
    private int totalPeopleNum;
    private int comboNum;
    private int nextRankScore;
    private int prevRankScore;
    private double myScore;
    /**
     * A String, so any percentage arithmetic needs parsing first.
     */
    private String scorePercent;
    private String userRankItem;
    private ArrayList<SongRankBean> songRank;

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public double getMyScore() {
        return myScore;
    }

    /**
     * Takes an int, which Java widens to the double field, so this method can only set
     * whole-number scores.
     */
    public void setMyScore(int myScore) {
        this.myScore = myScore;
    }

    public String getScorePercent() {
        return scorePercent;
    }

    public void setScorePercent(String scorePercent) {
        this.scorePercent = scorePercent;
    }

    public String getUserRankItem() {
        return userRankItem;
    }

    public void setUserRankItem(String userRankItem) {
        this.userRankItem = userRankItem;
    }

    public int getUserSongRank() {
        return userSongRank;
    }

    public void setUserSongRank(int userSongRank) {
        this.userSongRank = userSongRank;
    }

    /**
     * The previous and next rank scores are stored on their own. Nothing here checks them against
     * userScore or myScore.
     */
    public int getPrevRankScore() {
        return prevRankScore;
    }

    public void setPrevRankScore(int prevRankScore) {
        this.prevRankScore = prevRankScore;
    }

    public int getNextRankScore() {
        return nextRankScore;
    }

    public void setNextRankScore(int nextRankScore) {
        this.nextRankScore = nextRankScore;
    }

    public int getComboNum() {
        return comboNum;
    }

    public void setComboNum(int comboNum) {
        this.comboNum = comboNum;
    }

    public int getTotalPeopleNum() {
        return totalPeopleNum;
    }

    public void setTotalPeopleNum(int totalPeopleNum) {
        this.totalPeopleNum = totalPeopleNum;
    }

    public double getUserScore() {
        return userScore;
    }

    /**
     * Like setMyScore, this method widens an int into the double field.
     */
    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    /**
     * Returns the list reference itself, which is null when no ranking is present.
     */
    public ArrayList<SongRankBean> getSongRank() {
        return songRank;
    }

    public void setSongRank(ArrayList<SongRankBean> songRank) {
        this.songRank = songRank;
    }
}

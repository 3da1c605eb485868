package com.torrono.kalaok2.net.respone;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A score report (blkg/score-report/get-detail, list): one singing of a song with its score, and
 * for a PK report the challenged user and the outcome. score is the average score as decimal text.
 */
public class ScoreReportBean implements Serializable {
    public String id;
    public String userId;
    public String nickname;
    public String headUrl;
    public String songCode;
    public String songName;
    public String playerName;
    public String scoreTag;
    public String score;
    public int totalScore;
    public int maxScore;
    public int maxCombo;
    public int rank;
    public int singerCount;
    public String paperWork;
    public String createTime;
    public String challengedUserId;
    public String challengedUserNickname;
    public String challengedUserHeadUrl;
    public String challengedScoreTag;
    public int challengedTotalScore;
    /** "Y" won, "N" lost, any other value a draw; empty when the server did not judge. */
    public String victory;
    public List<RankListBean> rankList;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSongCode() {
        return songCode;
    }

    public String getSongName() {
        return songName;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getScoreTag() {
        return scoreTag;
    }

    public String getScore() {
        return score;
    }

    /** The score as a number; 0 when it is missing or not a number. */
    public double getScoreOfDouble() {
        try {
            return TextUtils.isEmpty(score) ? 0 : Double.parseDouble(score);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public int getMaxCombo() {
        return maxCombo;
    }

    public int getRank() {
        return rank;
    }

    public int getSingerCount() {
        return singerCount;
    }

    public String getPaperWork() {
        return paperWork;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getChallengedUserId() {
        return challengedUserId;
    }

    public String getChallengedUserNickname() {
        return challengedUserNickname;
    }

    public String getChallengedUserHeadUrl() {
        return challengedUserHeadUrl;
    }

    public String getChallengedScoreTag() {
        return challengedScoreTag;
    }

    public int getChallengedTotalScore() {
        return challengedTotalScore;
    }

    public String getVictory() {
        return victory;
    }

    public List<RankListBean> getRankList() {
        return rankList;
    }

    /**
     * The PK outcome for the report's user: 1 won, -1 lost, 0 draw. Without a victory flag the two
     * totals decide.
     */
    public int getOutcome() {
        if (TextUtils.isEmpty(victory)) {
            return Integer.compare(totalScore, challengedTotalScore);
        }
        return "Y".equals(victory) ? 1 : "N".equals(victory) ? -1 : 0;
    }

    public String getSimpleVictoryDesc() {
        int outcome = getOutcome();
        return outcome > 0 ? "胜" : outcome < 0 ? "负" : "平";
    }

    public String getVictoryDesc() {
        int outcome = getOutcome();
        return outcome > 0 ? "挑战成功" : outcome < 0 ? "挑战失败" : "平分秋色";
    }

    /**
     * One row of the song's ranking.
     */
    public static class RankListBean implements Serializable {
        public int rank;
        public String userId;
        public String nickname;
        public String score;

        public int getRank() {
            return rank;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getScore() {
            return score;
        }
    }
}

/*
 * Holds everything needed to save one score report: the user's id and profile, the song and the
 * performer, the score result and its details, and the same profile and score fields for a
 * challenged user. All twenty fields are public and each has a plain getter and setter, so callers
 * can fill it either way. Nothing here checks or derives any value. toString renders every field,
 * with string values inside single quotes.
 */
package com.torrono.kalaok2.net.request;

public class ScoreReportSaveRequest extends BaseRequest {
    public String userId;//用户id
    public String challengedUserHeadUrl;//被挑战人头像
    public String challengedUserId;//被挑战人id
    public String challengedUserNickname;//被挑战人的昵称
    public String headUrl;//头像
    public String nickname;//昵称
    public String paperWork;//作品序列号
    public String songCode;//作品编码
    public String songName;//作品名称
    public String scoreTag;//段位
    public String playerName;//演唱人名称
    public String playerCode;//演唱人编码
    /**
     * This is the only double in the class, while totalScore, maxCombo, challengedTotalScore and
     * topN are ints. A fractional value such as 87.5 keeps its fraction here, but putting it into
     * one of the int fields needs an explicit cast, which cuts it to 87.
     */
    public double score;//分数
    /**
     * Like the other ints in the class, it reads 0 until it is set, so a report that never had its
     * total set cannot be told apart from one that scored zero.
     */
    public int totalScore;//总分
    public String scoreVersion;//评分规则版本
    public int maxCombo;//最大连击数
    public String scoreDetail;//评分细节
    public String challengedScoreTag;//被挑战人段位
    /**
     * This is 0 both when it was never set and when the challenged user really scored nothing. The
     * int default gives no way to tell these two cases apart.
     */
    public int challengedTotalScore;//被挑战人评分
    /**
     * This is 0 unless a caller sets it. The setter stores any int unchanged, including negatives.
     */
    public int topN;//前多少名

    /**
     * Each getter and setter from here on only reads or writes its matching public field. None of
     * them adds a null check, a copy or a default.
     */
    public String getChallengedScoreTag() {
        return challengedScoreTag;
    }

    public int getChallengedTotalScore() {
        return challengedTotalScore;
    }

    public String getChallengedUserHeadUrl() {
        return challengedUserHeadUrl;
    }

    public String getChallengedUserId() {
        return challengedUserId;
    }

    public String getChallengedUserNickname() {
        return challengedUserNickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getMaxCombo() {
        return maxCombo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPaperWork() {
        return paperWork;
    }

    public String getPlayerCode() {
        return playerCode;
    }

    public String getPlayerName() {
        return playerName;
    }

    public double getScore() {
        return score;
    }

    public String getScoreDetail() {
        return scoreDetail;
    }

    public String getScoreTag() {
        return scoreTag;
    }

    public String getScoreVersion() {
        return scoreVersion;
    }

    public String getSongCode() {
        return songCode;
    }

    public String getSongName() {
        return songName;
    }

    public int getTopN() {
        return topN;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getUserId() {
        return userId;
    }

    public void setChallengedScoreTag(String challengedScoreTag) {
        this.challengedScoreTag = challengedScoreTag;
    }

    public void setChallengedTotalScore(int challengedTotalScore) {
        this.challengedTotalScore = challengedTotalScore;
    }

    public void setChallengedUserHeadUrl(String challengedUserHeadUrl) {
        this.challengedUserHeadUrl = challengedUserHeadUrl;
    }

    public void setChallengedUserId(String challengedUserId) {
        this.challengedUserId = challengedUserId;
    }

    public void setChallengedUserNickname(String challengedUserNickname) {
        this.challengedUserNickname = challengedUserNickname;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMaxCombo(int maxCombo) {
        this.maxCombo = maxCombo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPaperWork(String paperWork) {
        this.paperWork = paperWork;
    }

    public void setPlayerCode(String playerCode) {
        this.playerCode = playerCode;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setScoreDetail(String scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    public void setScoreTag(String scoreTag) {
        this.scoreTag = scoreTag;
    }

    public void setScoreVersion(String scoreVersion) {
        this.scoreVersion = scoreVersion;
    }

    public void setSongCode(String songCode) {
        this.songCode = songCode;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setTopN(int topN) {
        this.topN = topN;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The fields are listed in a different order from their declarations: challengedTotalScore
        // and challengedScoreTag follow challengedUserNickname, and topN follows paperWork. A null
        // string shows up as 'null' inside the quotes. For example, with only userId set to u1,
        // the output starts with userId='u1', challengedUserHeadUrl='null' and ends with
        // maxCombo=0, scoreDetail='null'}.
        return "ScoreReportSaveRequest{" +
                "userId='" + userId + '\'' +
                ", challengedUserHeadUrl='" + challengedUserHeadUrl + '\'' +
                ", challengedUserId='" + challengedUserId + '\'' +
                ", challengedUserNickname='" + challengedUserNickname + '\'' +
                ", challengedTotalScore=" + challengedTotalScore +
                ", challengedScoreTag='" + challengedScoreTag + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", paperWork='" + paperWork + '\'' +
                ", topN=" + topN +
                ", songCode='" + songCode + '\'' +
                ", scoreTag='" + scoreTag + '\'' +
                ", songName='" + songName + '\'' +
                ", playerName='" + playerName + '\'' +
                ", playerCode='" + playerCode + '\'' +
                ", score=" + score +
                ", totalScore=" + totalScore +
                ", scoreVersion='" + scoreVersion + '\'' +
                ", maxCombo=" + maxCombo +
                ", scoreDetail='" + scoreDetail + '\'' +
                '}';
    }
}

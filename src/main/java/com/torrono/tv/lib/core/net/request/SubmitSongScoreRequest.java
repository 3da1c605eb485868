/*
 * Request bean that gathers a sung song's result and the client details sent with it. Most fields
 * are strings that stay null until set. The score, comboNum and rankSize fields are primitives
 * that start at 0.0 or 0. There is no validation, so any value, including a negative count, is
 * stored as given.
 */
package com.torrono.tv.lib.core.net.request;

public class SubmitSongScoreRequest extends BaseRequest {
    private String role;
    private String orderType;
    private String carrier;
    private String appVersion;
    private String version;
    private String code;
    private String name;
    private String voiceVersion;        // 语音点歌协议版本号
    /**
     * A double, so fractional scores pass through unchanged. It reads 0.0 rather than null when
     * never set, so a caller cannot tell an unset score from a real zero.
     */
    private double score;
    private int comboNum;
    /**
     * An int that defaults to 0 when not set. It is only stored here and is not used to limit
     * anything in this class.
     */
    private int rankSize;
    /**
     * A free-form string with no allowed set of values defined here. It is null if the caller
     * never sets it.
     */
    private String queryRankType;
    private String channelCode;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVoiceVersion() {
        return voiceVersion;
    }

    public void setVoiceVersion(String voiceVersion) {
        this.voiceVersion = voiceVersion;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getComboNum() {
        return comboNum;
    }

    public void setComboNum(int comboNum) {
        this.comboNum = comboNum;
    }

    public int getRankSize() {
        return rankSize;
    }

    public void setRankSize(int rankSize) {
        this.rankSize = rankSize;
    }

    public String getQueryRankType() {
        return queryRankType;
    }

    public void setQueryRankType(String queryRankType) {
        this.queryRankType = queryRankType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}

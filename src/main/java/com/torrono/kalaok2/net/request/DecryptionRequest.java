/*
 * Request body for decrypting a play URL. Its only constructor requires the URL, so no instance
 * can be created without one.
 */
package com.torrono.kalaok2.net.request;

public class DecryptionRequest extends BaseRequest {

    /**
     * 有效期
     */
    public int effectiveTime;
    /**
     * 播放地址
     */
    public String playUrl;
    /**
     * 类型
     */
    public String type;

    /**
     * type is fixed to "aliCloud" and effectiveTime to 120 here. Callers can still change both
     * through the setters after construction.
     */
    public DecryptionRequest(String playUrl) {
        this.playUrl = playUrl;
        this.type = "aliCloud";
        this.effectiveTime = 120;
    }

    public int getEffectiveTime() {
        return effectiveTime;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getType() {
        return type;
    }

    public void setEffectiveTime(int effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setType(String type) {
        this.type = type;
    }
}

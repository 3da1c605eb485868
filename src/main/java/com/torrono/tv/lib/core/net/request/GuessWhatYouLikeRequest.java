/*
 * Request body with a code, a result size, a recommend version and an AI recommendation flag.
 */
package com.torrono.tv.lib.core.net.request;

public class GuessWhatYouLikeRequest extends BaseRequest {

    private String code;
    private int size;
    private int recommendVersion;
    private boolean aiRecommend;

    /**
     * Leaves the user id unset, recommendVersion at 0 and aiRecommend false, unlike the
     * three-argument form.
     */
    public GuessWhatYouLikeRequest() {
    }

    public GuessWhatYouLikeRequest(String userid, String code, int size) {
        setUserid(userid);
        this.code = code;
        this.size = size;
        // Fixes recommendVersion at 2 and aiRecommend at true; callers can change them only
        // through the setters.
        this.recommendVersion = 2;
        this.aiRecommend = true;
    }

    public String getCode() {
        return code;
    }

    public int getRecommendVersion() {
        return recommendVersion;
    }

    public boolean isAiRecommend() {
        return aiRecommend;
    }

    public int getSize() {
        return size;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRecommendVersion(int recommendVersion) {
        this.recommendVersion = recommendVersion;
    }

    public void setAiRecommend(boolean aiRecommend) {
        this.aiRecommend = aiRecommend;
    }

    public void setSize(int size) {
        this.size = size;
    }
}

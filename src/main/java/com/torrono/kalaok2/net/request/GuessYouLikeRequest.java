package com.torrono.kalaok2.net.request;

/**
 * blkg/recommend/guess-you-like: recommendations after the given song.
 */
public class GuessYouLikeRequest extends BaseRequest {
    public String userId;
    public String configCode;
    public String contentCode;
    public String pageCode;
    public int size;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
